package cn.rendafen.project.ninjia.physics;

import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;

/**
 * The player's stamina: current points out of max. Below max it recovers one point every
 * RECOVERY_MS from recoverStartTime, counted by refresh, also across restarts since the clock is
 * saved with the game.
 */
public final class PhysicsWorld {
    static final long RECOVERY_MS = 5 * 60 * 1000L;
    public int current;
    public int max;
    public boolean recovering;
    public long recoverStartTime;

    /** A full stamina of 5 points. */
    public void init() {
        this.max = 5;
        this.current = this.max;
        this.recovering = false;
        this.recoverStartTime = 0L;
    }

    /**
     * Adds the points recovered since recoverStartTime and keeps the rest of the running period.
     * Below max with no recovery running, a recovery starts now; at max, recovery stops.
     */
    public void refresh() {
        long now = System.currentTimeMillis();
        if (this.current >= this.max) {
            this.recovering = false;
            return;
        }
        if (!this.recovering) {
            this.recovering = true;
            this.recoverStartTime = now;
            return;
        }
        long points = (now - this.recoverStartTime) / RECOVERY_MS;
        if (points > 0) {
            this.current = (int) Math.min(this.max, this.current + points);
            this.recoverStartTime += points * RECOVERY_MS;
            this.recovering = this.current < this.max;
        }
    }

    /** Time left to the next point, as minutes:seconds, e.g. "4:07". */
    public String getCountdown() {
        long left = RECOVERY_MS - (System.currentTimeMillis() - this.recoverStartTime);
        long seconds = Math.max(0L, (left + 999L) / 1000L);
        long rest = seconds % 60;
        return (seconds / 60) + (rest < 10 ? ":0" : ":") + rest;
    }

    /**
     * Sets the stamina to value, kept within max when clamp is set; restart begins a new recovery
     * period now when the stamina is below max.
     */
    public void setLevel(int value, boolean clamp, boolean restart) {
        this.current = clamp ? Math.min(value, this.max) : value;
        if (restart && this.current < this.max) {
            this.recovering = true;
            this.recoverStartTime = System.currentTimeMillis();
        }
    }

    public void writeTo(DataWriter writer) throws IOException {
        writer.writeInt(this.current);
        writer.writeInt(this.max);
        writer.writeBoolean(this.recovering);
        writer.writeLong(this.recoverStartTime);
    }

    public void readFrom(DataReader reader) throws IOException {
        this.current = reader.readInt();
        this.max = reader.readInt();
        this.recovering = reader.readBoolean();
        this.recoverStartTime = reader.readLong();
    }
}
