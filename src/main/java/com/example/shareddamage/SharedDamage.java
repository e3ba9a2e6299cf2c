/*
 * Forge constructs this mod class and calls init during initialization, which puts one new
 * ShareNotifier instance on the global event bus so it receives server ticks.
 */
package com.example.shareddamage;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * The class Forge constructs to load the mod. ModConfig's handler registers itself through its
 * annotation; ShareNotifier's tick handler is an instance method, so it is registered here.
 */
@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION)
public class SharedDamage {

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new ShareNotifier());
    }
}
