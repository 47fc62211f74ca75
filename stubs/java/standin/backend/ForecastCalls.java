package standin.backend;

/** The stand-in backend's calls for forecast, tides, live data, radar and cloud. */
final class ForecastCalls {

    private ForecastCalls() {
    }

    static void register(Backend backend) {
    }
}
