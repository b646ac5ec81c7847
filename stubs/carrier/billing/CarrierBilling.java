package carrier.billing;

/**
 * STAND-IN for the mobile carrier's billing service, through which the game asks the player to pay
 * real money. The service cannot be had here, so no payment is ever made: every request answers
 * unpaid and the game goes on as after a refused payment. Only a test's own call to
 * setAnswerPaid(true) makes it answer paid.
 */
public final class CarrierBilling {
    private static boolean answerPaid = false;

    private CarrierBilling() {
    }

    /** For tests only: makes later requests answer paid (true) or unpaid (false). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Asks for price yuan for the game's product good, with the carrier's confirmation step when
     * confirm is set. True when it was paid.
     */
    public static boolean pay(int good, int price, boolean confirm) {
        return answerPaid;
    }
}
