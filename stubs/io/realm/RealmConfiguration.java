/*
 * Records the directory, file name, key, schema version and migration that RealmStore reads when
 * it opens a file.
 */
package io.realm;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for io.realm.RealmConfiguration (realm-android-library): which file a Realm opens and
 * how (key, schema version, migration). See RealmStore.
 */
public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File directory;
    private final String fileName;
    private final byte[] key;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        fileName = builder.fileName;
        key = builder.key;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public String getRealmFileName() {
        return fileName;
    }

    /** The Realm file, or null without a directory (no Realm.init and no directory set). */
    File getFile() {
        return directory == null ? null : new File(directory, fileName);
    }

    byte[] getEncryptionKey() {
        return key == null ? null : key.clone();
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    @Override
    public String toString() {
        return "RealmConfiguration{file=" + (directory == null ? fileName : getFile().getPath())
                + ", schemaVersion=" + schemaVersion + ", encrypted=" + (key != null)
                + ", migration=" + migration + ", deleteRealmIfMigrationNeeded=" + deleteRealmIfMigrationNeeded + "}";
    }

    /** Builds a configuration; the directory defaults to the files dir of the context given to Realm.init. */
    public static class Builder {
        private File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private byte[] key;
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;

        /**
         * Without Realm.init the directory stays null in this stub, unlike Realm, whose Builder
         * throws IllegalStateException.
         */
        public Builder() {
            if (Realm.applicationContext != null) {
                directory = Realm.applicationContext.getFilesDir();
            }
        }

        /**
         * This stub does not create a missing directory or check that it is writable, unlike
         * Realm's directory(), which does both and throws when either fails.
         */
        public Builder directory(File directory) {
            if (directory == null) {
                throw new IllegalArgumentException("Non-null 'directory' required.");
            }
            if (directory.isFile()) {
                throw new IllegalArgumentException("'directory' is a file, not a directory: " + directory);
            }
            this.directory = directory;
            return this;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + key.length);
            }
            this.key = Arrays.copyOf(key, key.length);
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        /** Without a migration, a higher schema version clears the stored data instead of failing. */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
