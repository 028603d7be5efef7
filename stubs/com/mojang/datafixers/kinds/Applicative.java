// Stand-in for Mojang's DataFixerUpper Applicative: only what Blighted Forge needs.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

/** Combines wrapped fields into one wrapped value; used by the Products' apply. */
public interface Applicative<F, Mu> {
    /** Wraps a value built by {@code ctor} from the fields' values, given in the fields' order. */
    <R> App<F, R> ap(Function<Object[], R> ctor, List<App<F, ?>> fields);
}
