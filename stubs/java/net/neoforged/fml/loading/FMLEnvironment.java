// Stand-in for FML's FMLEnvironment: the Dist that the loader was started with.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    public static Dist dist = Dist.DEDICATED_SERVER;
}
