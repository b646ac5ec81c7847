package cn.zx.android.client.engine;

/**
 * Receives a numbered callback with its arguments.
 */
public abstract class CallbackHandler {
    public abstract void onCallBack(int what, Object[] param);
}
