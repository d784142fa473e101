package net.tsz.afinal.e;

/** Stand-in for the obfuscated HTTP helper's callback base class: each report does nothing here. */
public class a_2 {

    /** Bytes arrived: total (-1 if unknown) and current. */
    public void a(long total, long current) {
    }

    /** Done, with the result. */
    public void a(Object t) {
    }

    /** Failed: the cause, the HTTP status (0 if none) and a message. */
    public void a(Throwable t, int errorNo, String strMsg) {
    }
}
