// Stand-in for the app's own backend server: the profile endpoints of server.StubServer.
package server;

final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register(StubServer s) {
    }
}
