package standin.backend;

/** The stand-in backend's calls for the Me tab, profile, alarms and service products. */
final class PersonCalls {

    private PersonCalls() {
    }

    static void register(Backend backend) {
    }
}
