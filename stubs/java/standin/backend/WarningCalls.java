package standin.backend;

/** The stand-in backend's calls for the station map, warnings and service messages. */
final class WarningCalls {

    private WarningCalls() {
    }

    static void register(Backend backend) {
    }
}
