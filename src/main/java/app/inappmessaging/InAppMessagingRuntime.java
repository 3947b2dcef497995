/*
 * A set of independent adapter methods behind several callback and factory interfaces, plus static
 * helpers for parcel reading, string building and SQL execution. The class holds no fields, so no
 * state carries from one call to the next and the methods can be called in any order.
 */
package app.inappmessaging;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.m;

import components.ComponentLookup;
import components.InstanceFactory;

import crashreport.ReportJsonParser;

import files.PathEntry;

import java.io.IOException;
import java.util.ArrayList;

import mapping.Mapper;

import platform.VersionComponent;

import tasks.PendingResult;
import tasks.ResultContinuation;
import tasks.SuccessChain;
import tasks.SuccessListener;
import tasks.TaskResults;

import app.util.AppUtils;

public final class InAppMessagingRuntime implements InstanceFactory, Mapper, VersionComponent.Extractor, ReportJsonParser.ObjectParser, SuccessListener, ResultContinuation, SuccessChain {
    /**
     * Reads one item with the creator and appends it. The returned counter is offset plus step, so
     * offset 4 and step 2 give 6. That counter is separate from the parcel's own read position,
     * which moves as the creator reads.
     */
    public static int addFromParcel(Parcelable.Creator creator, Parcel parcel, ArrayList list, int offset, int step) {
        list.add(creator.createFromParcel(parcel));
        return offset + step;
    }

    /**
     * The builder is left open for further appends, so ("id=", 7, ";") gives a builder holding
     * id=7; ready for more text.
     */
    public static StringBuilder builderWithNumber(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * The finally block closes the compiled statement even when execution throws, so the statement
     * is released on every path.
     */
    public static void execute(SQLiteDatabase database, String sql) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            com.clevertap.android.sdk.a_2.f();
            statement.execute();
        } finally {
            statement.close();
        }
    }

    /**
     * The features are checked in a fixed order and the first match wins, so a device that reports
     * both television and watch gets "tv". Only on API 26 and above is the embedded feature
     * queried, because the && stops the lookup on older versions. A device with none of these
     * features gets an empty string.
     */
    @Override
    public final String extract(final Context context) {
        int i = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        return (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "embedded" : "";
    }

    /**
     * Any object that is not a PathEntry fails here with a ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return ((PathEntry) obj).getPath();
    }

    @Override
    public final Object parse(final JsonReader jsonReader) throws IOException {
        return ReportJsonParser.parseValue(jsonReader);
    }

    @Override
    public final void onSuccess(Object installationId) {
        AppUtils.logHeadlessInfo("Starting InAppMessaging runtime with Installation ID " + installationId);
    }

    /**
     * Ignores the pending result and returns the constant 403, boxed as an Integer.
     */
    @Override
    public final Object then(final PendingResult result) {
        // reading the field makes sure the messaging class is initialized
        Object ignored = m.c;
        return 403;
    }

    /**
     * The input value is ignored, so every call gets a result built from null.
     */
    @Override
    public final PendingResult chain(final Object value) {
        return TaskResults.ofValue(null);
    }

    /**
     * The container is not consulted; the instance comes from a static holder.
     */
    @Override
    public final Object create(final ComponentLookup container) {
        return ExecutorsRegistrar.a.get();
    }
}
