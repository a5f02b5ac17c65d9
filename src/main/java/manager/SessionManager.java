/*
 * Process-wide singleton that ends the signalling session on sign-out.
 */
package manager;

import app.rtm.RtmManager;

/**
 * The running signalling session of the signed-in user.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the user out of RTM, so no more calls or notifications arrive for this session.
     */
    public void logout() {
        // No callback is passed, so the result of the logout is not observed.
        RtmManager.getInstance().logout(null);
    }
}
