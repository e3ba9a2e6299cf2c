// Stand-in for Forge's config annotations, not part of the mod: only what the mod calls, so that
// it builds and runs here. The real class comes with Forge.
package net.minecraftforge.common.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose public static fields ConfigManager keeps in the file {@code <name>.cfg}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {

    String modid();

    /**
     * Required here; in Forge, name defaults to empty, which means the modid is used.
     */
    String name();

    enum Type { INSTANCE }

    /** Lines written above the field's entry in the file. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Comment {
        String[] value();
    }

    /** Bounds that a value read from the file is brought into. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface RangeInt {
        int min();

        int max();
    }

    /** Bounds that a value read from the file is brought into. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface RangeDouble {
        double min();

        double max();
    }
}
