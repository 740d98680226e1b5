// Stand-in for the app's own backend server: the staff review behind server.StubServer. A
// real-person verification waits for staff after the user submits it; only a test's own call
// stands in for that review here, and it passes only a verification the user has submitted.
package server;

public final class Staff {

    private Staff() {
    }

    /** Staff pass the pending real-person verification of a user; false when none is pending. */
    public static boolean passRealPersonVerification(StubServer server, long uid) {
        synchronized (server.state) {
            State.User user = server.state.userByUid(uid);
            if (user == null || user.getInt("verifyStatus") != 1) return false;
            user.put("verifyStatus", 2);
            return true;
        }
    }
}
