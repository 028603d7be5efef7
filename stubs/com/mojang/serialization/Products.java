// Stand-in for Mojang's DataFixerUpper Products: only what Blighted Forge calls.
package com.mojang.serialization;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function5;

import java.util.List;
import java.util.function.Function;

/** Groups of wrapped fields, combined into one wrapped value by {@code apply}. */
public interface Products {

    /**
     * Mojang's Products also defines P2, P4 and larger groups, with an and method that widens a
     * group; its apply goes through the Applicative's apN methods, where here the values travel
     * through an Object array.
     */
    final class P1<F, T1> {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1) { this.t1 = t1; }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> f) {
            return instance.ap(v -> f.apply((T1) v[0]), List.of(t1));
        }
    }

    final class P3<F, T1, T2, T3> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        private final App<F, T3> t3;

        public P3(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) { this.t1 = t1; this.t2 = t2; this.t3 = t3; }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function3<T1, T2, T3, R> f) {
            return instance.ap(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2]), List.of(t1, t2, t3));
        }
    }

    final class P5<F, T1, T2, T3, T4, T5> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        private final App<F, T3> t3;
        private final App<F, T4> t4;
        private final App<F, T5> t5;

        public P5(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5) {
            this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; this.t5 = t5;
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function5<T1, T2, T3, T4, T5, R> f) {
            return instance.ap(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]),
                    List.of(t1, t2, t3, t4, t5));
        }
    }
}
