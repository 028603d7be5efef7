// Stand-in for Mojang's DataFixerUpper App (type-constructor application): only what Blighted Forge needs.
package com.mojang.datafixers.kinds;

/** A value of type A wrapped in the type constructor marked by F. */
public interface App<F, A> {
}
