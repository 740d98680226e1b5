// Stand-in for the backend's staff review desk: the staff member who checks a user's real-person
// verification. Nothing approves by itself; only a test's own call does, as a reviewer would.
package server;

public final class StaffReview {

    private StaffReview() {
    }

    /** Approves the real-person verification of the user with this mobile; false when unknown. */
    public static boolean approveVerification(StubServer server, String mobile) {
        synchronized (server.state) {
            State.User user = server.state.userByMobile(mobile);
            if (user == null) return false;
            user.put("verifyStatus", 2);
            return true;
        }
    }
}
