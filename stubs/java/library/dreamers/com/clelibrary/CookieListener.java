package library.dreamers.com.clelibrary;

/**
 * Stand-in for the cookie consent library: the user's answer to the consent prompt.
 */
public interface CookieListener {
    void onAccepted();

    void onRefused();
}
