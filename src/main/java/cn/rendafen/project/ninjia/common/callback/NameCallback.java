package cn.rendafen.project.ninjia.common.callback;

/**
 * Told how a background task (TaskRunner.execute) ended.
 */
public interface NameCallback {
    /** The task succeeded. */
    void onSuccess();

    /** The task failed; args are what it returned. */
    void onError(Object[] args);
}
