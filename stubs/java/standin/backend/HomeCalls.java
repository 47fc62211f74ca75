package standin.backend;

/** The stand-in backend's calls for the home tab, news and breeding screens. */
final class HomeCalls {

    private HomeCalls() {
    }

    static void register(Backend backend) {
    }
}
