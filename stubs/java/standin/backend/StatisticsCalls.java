package standin.backend;

/** The stand-in backend's calls for the statistics screens. */
final class StatisticsCalls {

    private StatisticsCalls() {
    }

    static void register(Backend backend) {
    }
}
