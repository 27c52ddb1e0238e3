// Stand-in for the class the paranoid Gradle plugin generates for the production release (not
// generated in this build). The hidden strings stay hidden: getString decodes nothing and returns
// a placeholder that only names the id, "paranoid-<id>".
package io.michaelrocks.paranoid;

public final class Deobfuscator$EasyApp$ProductionRelease {
    private Deobfuscator$EasyApp$ProductionRelease() {
    }

    public static String getString(long id) {
        return "paranoid-" + id;
    }
}
