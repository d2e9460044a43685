// Stand-in for com.firebase.jobdispatcher.Job and Job.Builder (Firebase JobDispatcher, not served
// here): the description of a job, built with FirebaseJobDispatcher.newJobBuilder().
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {

    final Class<? extends JobService> service;
    final String tag;
    final boolean recurring;
    final int lifetime;
    final Trigger trigger;
    final boolean replaceCurrent;
    final RetryStrategy retryStrategy;
    /**
     * Not enforced here; the real library holds a job back until constraints such as
     * ON_ANY_NETWORK are met.
     */
    final int[] constraints;
    final Bundle extras;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        recurring = b.recurring;
        lifetime = b.lifetime;
        trigger = b.trigger;
        replaceCurrent = b.replaceCurrent;
        retryStrategy = b.retryStrategy;
        constraints = b.constraints;
        extras = b.extras;
    }

    public static final class Builder {

        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private Trigger trigger = Trigger.executionWindow(0, 0);
        private boolean replaceCurrent;
        /**
         * The real Job.Builder defaults to DEFAULT_EXPONENTIAL, not to linear back-off.
         */
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_LINEAR;
        private int[] constraints = new int[0];
        private Bundle extras;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints == null ? new int[0] : constraints.clone();
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /** @throws IllegalArgumentException if the service, tag, trigger or retry strategy is missing */
        public Job build() {
            if (service == null) {
                throw new IllegalArgumentException("Job service is not set");
            }
            if (tag == null || tag.isEmpty()) {
                throw new IllegalArgumentException("Job tag is not set");
            }
            if (trigger == null || retryStrategy == null) {
                throw new IllegalArgumentException("Job trigger or retry strategy is null");
            }
            return new Job(this);
        }
    }
}
