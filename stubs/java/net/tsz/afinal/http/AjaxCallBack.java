package net.tsz.afinal.http;

/** Stand-in for the HTTP helper's callback base class: each report does nothing here. */
public class AjaxCallBack {

    /** Bytes arrived: total (-1 if unknown) and current. */
    public void onLoading(long total, long current) {
    }

    /** Done, with the result. */
    public void onSuccess(Object t) {
    }

    /** Failed: the cause, the HTTP status (0 if none) and a message. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
