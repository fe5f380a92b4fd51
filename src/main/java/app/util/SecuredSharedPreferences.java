/*
 * Writes go through SecuredEditor, which turns every typed value into its text, encrypts it
 * through the store and hands it to the store's own preferences editor. Reads fetch the stored
 * text, decrypt it and parse it back into the requested type. The listener map pairs each caller's
 * listener with the forwarder that is actually registered on the underlying preferences, so
 * unregistering can remove that same forwarder. Preference names are never transformed, so key
 * lookups and contains work on the underlying preferences directly.
 */
package app.util;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import telvanix.online.securedpreferencestore.SecuredPreferenceStore;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences over a SecuredPreferenceStore. Every value is kept as text encrypted by the
 * store (a string set as a set of encrypted texts) and the typed getters convert it back; the
 * preference names stay readable. getAll returns the decrypted texts. A value that cannot be
 * encrypted or decrypted raises a SecurityException rather than being stored or read in plain.
 */
public class SecuredSharedPreferences implements SharedPreferences {

	private final SecuredPreferenceStore store;
	private final SharedPreferences preferences;
	/**
	 * Maps each caller's listener to its forwarder; guarded by synchronizing on the map itself.
	 */
	private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners = new HashMap<>();

	public SecuredSharedPreferences(SecuredPreferenceStore store) {
		this.store = store;
		// These are the store's preferences, and every read and write of this class goes to them.
		this.preferences = store.getPreferences();
	}

	private String encrypt(String value) {
		try {
			return store.encrypt(value);
		} catch (GeneralSecurityException e) {
			throw new SecurityException("Could not encrypt the value", e);
		}
	}

	private String decrypt(String value) {
		try {
			return store.decrypt(value);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new SecurityException("Could not decrypt the value", e);
		}
	}

	private Set<String> decrypt(Set<String> values) {
		// A HashSet, so two stored texts that decrypt to the same value become one element.
		Set<String> decrypted = new HashSet<>();
		for (String value : values) {
			decrypted.add(decrypt(value));
		}
		return decrypted;
	}

	private String read(String key) {
		String stored = preferences.getString(key, null);
		// An absent key gives null, which each typed getter turns into its default.
		return stored == null ? null : decrypt(stored);
	}

	@Override
	public Map<String, ?> getAll() {
		Map<String, Object> all = new HashMap<>();
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Set) {
				@SuppressWarnings("unchecked")
				Set<String> values = (Set<String>) value;
				all.put(entry.getKey(), decrypt(values));
			} else {
				// Every entry that is not a set is taken to be a String, since the editor only
				// writes strings and string sets.
				all.put(entry.getKey(), decrypt((String) value));
			}
		}
		return all;
	}

	@Nullable
	@Override
	public String getString(String key, @Nullable String defValue) {
		String value = read(key);
		return value == null ? defValue : value;
	}

	@Nullable
	@Override
	public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
		Set<String> stored = preferences.getStringSet(key, null);
		return stored == null ? defValues : decrypt(stored);
	}

	@Override
	public int getInt(String key, int defValue) {
		String value = read(key);
		// The decrypted text is parsed, so a key written with a different type fails here:
		// putBoolean(k, true) stores "true", and getInt(k, 0) then throws NumberFormatException.
		return value == null ? defValue : Integer.parseInt(value);
	}

	@Override
	public long getLong(String key, long defValue) {
		String value = read(key);
		return value == null ? defValue : Long.parseLong(value);
	}

	@Override
	public float getFloat(String key, float defValue) {
		String value = read(key);
		return value == null ? defValue : Float.parseFloat(value);
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		String value = read(key);
		// Boolean.parseBoolean gives false for any text except "true" in any letter case, so a
		// number stored under this key reads as false rather than failing.
		return value == null ? defValue : Boolean.parseBoolean(value);
	}

	@Override
	public boolean contains(String key) {
		// Only the name is checked; nothing is decrypted.
		return preferences.contains(key);
	}

	@Override
	public Editor edit() {
		return new SecuredEditor(preferences.edit());
	}

	/**
	 * Listeners are told about changes with this object as the changed preferences.
	 */
	@Override
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		// The forwarder puts this object in place of the underlying preferences, so a listener
		// that reads values from the changed preferences gets decrypted ones.
		OnSharedPreferenceChangeListener forwarder = (changed, key) -> listener.onSharedPreferenceChanged(this, key);
		synchronized (listeners) {
			listeners.put(listener, forwarder);
		}
		preferences.registerOnSharedPreferenceChangeListener(forwarder);
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		OnSharedPreferenceChangeListener forwarder;
		synchronized (listeners) {
			forwarder = listeners.remove(listener);
		}
		// A listener that was never registered, or was already removed, is ignored.
		if (forwarder != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(forwarder);
		}
	}

	private class SecuredEditor implements Editor {
		private final Editor editor;

		SecuredEditor(Editor editor) {
			this.editor = editor;
		}

		@Override
		public Editor putString(String key, @Nullable String value) {
			if (value == null) {
				// A null value removes the key, so a later read returns the default.
				editor.remove(key);
			} else {
				editor.putString(key, encrypt(value));
			}
			return this;
		}

		@Override
		public Editor putStringSet(String key, @Nullable Set<String> values) {
			if (values == null) {
				editor.remove(key);
			} else {
				Set<String> encrypted = new HashSet<>();
				for (String value : values) {
					encrypted.add(encrypt(value));
				}
				editor.putStringSet(key, encrypted);
			}
			return this;
		}

		@Override
		public Editor putInt(String key, int value) {
			// Typed values are stored as their decimal text: putInt(k, 42) encrypts "42", which
			// getInt parses back.
			return putString(key, String.valueOf(value));
		}

		@Override
		public Editor putLong(String key, long value) {
			return putString(key, String.valueOf(value));
		}

		@Override
		public Editor putFloat(String key, float value) {
			return putString(key, String.valueOf(value));
		}

		@Override
		public Editor putBoolean(String key, boolean value) {
			return putString(key, String.valueOf(value));
		}

		@Override
		public Editor remove(String key) {
			editor.remove(key);
			return this;
		}

		@Override
		public Editor clear() {
			editor.clear();
			return this;
		}

		@Override
		public boolean commit() {
			// Nothing reaches the preferences before commit or apply; both just pass on to the
			// wrapped editor.
			return editor.commit();
		}

		@Override
		public void apply() {
			editor.apply();
		}
	}
}
