/*
 * Holds accuracy, interval and distance as a value with no setters, created through the nested
 * Builder. The constructor is package-private, so code outside the package uses Builder. equals
 * and hashCode cover all three fields, so two instances built with the same settings compare equal
 * and hash alike.
 */
package com.dalrovex.smartlocation.location;

public class LocationParams {

    // Preset parameter sets; built but not kept
    static {
        new Builder().setAccuracy(LocationAccuracy.HIGH).setDistance(0).setInterval(500).build();

        new Builder().setAccuracy(LocationAccuracy.MEDIUM).setDistance(150).setInterval(2500).build();

        new Builder().setAccuracy(LocationAccuracy.LOW).setDistance(500).setInterval(5000).build();
    }

    private LocationAccuracy accuracy;
    private long interval;
    private float distance;

    /**
     * The arguments come in the order accuracy, interval, distance, which matches Builder.build.
     */
    LocationParams(LocationAccuracy accuracy, long interval, float distance) {
        this.interval = interval;
        this.distance = distance;
        this.accuracy = accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationParams)) {
            return false;
        }

        LocationParams that = (LocationParams) o;

        // Float.compare treats 0.0f and -0.0f as different and NaN as equal to itself. Accuracy is
        // compared by reference, and a null accuracy on both sides counts as equal.
        return Float.compare(that.distance, distance) == 0
                && interval == that.interval
                && accuracy == that.accuracy;
    }

    public LocationAccuracy getAccuracy() {
        return accuracy;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XOR-ing its high and low 32 bits. An interval of 500 gives
        // 500.
        int result = (int) (interval ^ (interval >>> 32));
        // -0.0f equals +0.0f here, so both hash to 0. For the HIGH preset (500, 0), this step
        // gives 31 * 500 + 0 = 15500 before the accuracy is mixed in.
        result = 31 * result + (distance != +0.0f ? Float.floatToIntBits(distance) : 0);
        // Throws NullPointerException when accuracy was never set, even though equals accepts a
        // null accuracy.
        result = 31 * result + accuracy.hashCode();
        return result;
    }

    /**
     * Builder for {@link LocationParams}
     */
    public static class Builder {

        /**
         * Unset fields default to a null accuracy, an interval of 0 and a distance of 0.
         */
        private LocationAccuracy accuracy;
        private long interval;
        private float distance;

        /**
         * Builds {@link LocationParams}
         */
        public LocationParams build() {
            // Each call creates a new instance from the current values, so one builder can be
            // reused after changing a setting.
            return new LocationParams(accuracy, interval, distance);
        }

        /**
         * Desired accuracy of location
         */
        public Builder setAccuracy(LocationAccuracy accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        /**
         * Desired distance to receive location updates
         */
        public Builder setDistance(float distance) {
            this.distance = distance;
            return this;
        }

        /**
         * Desired interval to receive location updates
         */
        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }
    }
}
