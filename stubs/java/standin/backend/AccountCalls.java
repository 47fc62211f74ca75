package standin.backend;

/** The stand-in backend's calls for sign-in, registration and the station list (issue: build, start and sign-in). */
final class AccountCalls {

    private AccountCalls() {
    }

    static void register(Backend backend) {
    }
}
