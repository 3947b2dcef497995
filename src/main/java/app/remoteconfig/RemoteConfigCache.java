/*
 * Keeps a fetched configuration bundle as a serialized Java object in a file under the app cache
 * directory. Both the file path and the last bundle are also held in memory. getCachePath builds
 * the path on first use and reuses it, and the load and save methods both go through it. Once a
 * load or a save has set the bundle, later loads return it without touching the file.
 */
package app.remoteconfig;

import android.content.Context;

import com.conviva.apptracker.configuration.RemoteConfiguration;
import com.conviva.apptracker.internal.remoteconfiguration.FetchedConfigurationBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import text.StringAppender;

public final class RemoteConfigCache {
    /**
     * The path is memoised and stays null until getCachePath first runs.
     */
    public Object cachePath;

    public Object cachedBundle;

    public Object configuration;

    public RemoteConfigCache(final RemoteConfiguration remoteConfiguration) {
        this.configuration = remoteConfiguration;
    }

    public final String getCachePath(final Context context) {
        final String str = (String) this.cachePath;
        if (str != null) {
            return str;
        }
        final StringBuilder builder = new StringBuilder().append(context.getCacheDir().getAbsolutePath());
        final String separator = File.separator;
        final String directory = StringAppender.concat(builder, separator, "conviva-cache");
        final File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name comes from the endpoint's hash, so each endpoint gets its own file; a hash
        // of 42 gives remoteConfig-42.data. Because the path is memoised, changing the endpoint
        // after the first call does not move the file.
        final String fileName = "remoteConfig-" + ((RemoteConfiguration) this.configuration).endpoint.hashCode() + ".data";
        final String path = file.getAbsolutePath() + separator + fileName;
        this.cachePath = path;
        return path;
    }

    public final FetchedConfigurationBundle loadFromCache(final Context context) {
        final FetchedConfigurationBundle cachedBundle = (FetchedConfigurationBundle) this.cachedBundle;
        if (cachedBundle != null) {
            return cachedBundle;
        }
        final String path = this.getCachePath(context);
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // A missing file is not an error: the bundle stays null and the method returns null.
            if (new File(path).exists()) {
                fileInputStream = new FileInputStream(path);
                objectInputStream = new ObjectInputStream(fileInputStream);
                this.cachedBundle = (FetchedConfigurationBundle) objectInputStream.readObject();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Closing the object stream also closes the file stream beneath it. The file stream is
            // closed directly only when the object stream was never built.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            else if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return (FetchedConfigurationBundle) this.cachedBundle;
    }

    public final void saveToCache(final Context context, final FetchedConfigurationBundle cachedBundle) {
        // The bundle is set before the write, so later loads return it even if the write below
        // fails.
        this.cachedBundle = cachedBundle;
        final String cachePath = this.getCachePath(context);
        ObjectOutputStream out = null;
        try {
            // Passing false opens the file for overwriting, which replaces any earlier contents.
            final FileOutputStream fileOutputStream = new FileOutputStream(cachePath, false);
            out = new ObjectOutputStream(fileOutputStream);
            out.writeObject(cachedBundle);
            out.flush();
            // Forces the written bytes to the storage device before the stream is closed.
            fileOutputStream.getFD().sync();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
