package standin.backend;

/** The stand-in backend's calls for disaster reports. */
final class DisasterCalls {

    private DisasterCalls() {
    }

    static void register(Backend backend) {
    }
}
