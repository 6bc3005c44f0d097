/*
 * Static helpers for file trees, privileged class-loader and resource access, bounded parsing of
 * named properties, result and failure wrappers, and coroutine creation, context switching,
 * cancellation and completion handlers. No method keeps state between calls. Several lean on each
 * other: systemPropInt and systemPropLongWithDefaults narrow onto systemPropLong;
 * startCoroutineCancellable builds through createCoroutineUninterceptedWithReceiver and then
 * intercepted; withContext runs its block through startUndispatchedOrReturn or
 * startCoroutineCancellable; handleCoroutineException routes a failing handler through
 * handlerException. Methods taking an int mask and an Object marker use set mask bits to swap
 * fixed defaults in for passed arguments, and cancelJob and invokeOnCompletion reject a non-null
 * marker.
 */
package app.common.util;

import app.mail.dao.UserDaoImpl;
import app.context.AppContext;
import app.mail.repo.MailInfoRepository;
import app.database.ContainerPolicyDaoImpl;
import app.database.PasswordPolicyDaoImpl;
import app.database.ProfileVersionDaoImpl;
import app.camera.util.CompareSizesByArea;
import app.camera.util.Size;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SupportSQLiteStatement;
import c.a.a.r;
import c.a.a.s;
import c.a.a.u;
import c.a.a1;
import c.a.b0;
import c.a.c0;
import c.a.f0;
import c.a.f1;
import c.a.h_2;
import c.a.i_2;
import c.a.k1;
import c.a.m;
import c.a.s0;
import c.a.t;
import c.a.v0;
import c.a.x0;
import c.a.y0;
import com.microsoft.graph.models.extensions.Attachment;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.User;
import com.ixvetra.msecure.policyconfiguration.ContainerPolicyListData;
import com.ixvetra.msecure.qhdatabase.ContainerPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.PasswordPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.ProfileVersionRecordDatabase;
import e.a.a.a.p.b.o;
import f.a.p;
import f.a.q;
import i.j_2;
import i.p.c.g_2;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import kotlinx.coroutines.CoroutineExceptionHandler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Library internals (Kotlin, coroutines, Crashlytics, ServiceLoader) that were pasted into AppUtils.
 * Nothing calls them and the obfuscated classes they use exist in no library: kept aside, out of the build.
 */
class AppUtilsLibraryInternals {

    /**
     * Walks file with i.o.b in direction BOTTOM_UP and tries to delete each entry it yields. It
     * returns true only when every entry is gone afterwards, whether deleted here or already
     * missing.
     */
    public static final boolean deleteRecursively(@NotNull File file) {
        i.o.d_2 direction = i.o.d_2.BOTTOM_UP;
        i.o.b walk = new i.o.b(file, direction);
        Iterator iterator = walk.new b_2();
        boolean result = true;

        while (iterator.hasNext()) {
            File it = (File) iterator.next();

            // A false from delete counts as failure only if the file still exists, so an entry
            // removed meanwhile keeps the result true. The loop goes on after a failure, so one
            // stuck entry does not stop the others being tried.
            if (!it.delete() && it.exists()) {
                result = false;

            }
        }

        return result;

    }

    /**
     * Runs p through AccessController.doPrivileged and casts whatever it returns to ClassLoader.
     */
    public static ClassLoader privilegedClassLoader() {
        return (ClassLoader) AccessController.doPrivileged(new p());
    }

    public static InputStream openResourceStream(Class paramClass, String paramString) throws IOException {
        try {
            return (InputStream) AccessController.doPrivileged(new q(paramClass, paramString));
        } catch (PrivilegedActionException privilegedActionException) {
            // The checked exception inside PrivilegedActionException is cast to IOException and
            // rethrown, so callers see the IOException from q rather than the wrapper.
            throw (IOException) privilegedActionException.getException();
        }
    }

    /**
     * Returns defaultValue when u.a gives null for propertyName. Otherwise it parses the text as a
     * signed decimal long and returns that. It throws IllegalStateException when the text does not
     * parse, or when the value lies outside minValue..maxValue with both ends included.
     */
    public static final long systemPropLong(@NotNull String propertyName, long defaultValue, long minValue, long maxValue) {
        String value = u.a(propertyName);
        if (value != null) {
            checkRadix(10);
            int length = value.length();
            Long parsed;
            parsing:
            {
                invalid:
                {
                    // Empty text skips the whole block and reaches the invalid exit.
                    if (length != 0) {
                        boolean negative = false;
                        char firstChar = value.charAt(0);
                        // Digits accumulate as a negative number, because the negative range is
                        // one larger than the positive. An unsigned or plus-signed value may reach
                        // -Long.MAX_VALUE here and is negated at the end; a minus-signed one may
                        // reach Long.MIN_VALUE.
                        long limit = -9223372036854775807L;
                        int index = 1;
                        if (firstChar < '0') {
                            // A first char below '0' must be '-' or '+' followed by at least one
                            // more char, so a lone "-" or "+" is invalid, as is any other leading
                            // symbol.
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar == '-') {
                                limit = Long.MIN_VALUE;
                                negative = true;
                            } else if (firstChar != '+') {
                                break invalid;
                            }
                        } else {
                            // No sign, so parsing starts at the first char.
                            index = 0;
                        }
                        long result = 0L;
                        // Long.MIN_VALUE / 36, the smallest limit before a multiplication
                        long limitBeforeMultiply = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                // Trace of "-42": limit is Long.MIN_VALUE, 4 gives result -4, and
                                // 2 gives -40 - 2 = -42, which the sign keeps. For "42" or "+42"
                                // the result also ends at -42 and is negated to 42.
                                parsed = negative ? Long.valueOf(result) : Long.valueOf(-result);
                                break parsing;
                            }
                            int digit = digitOf(value.charAt(index), 10);
                            // A negative digitOf result breaks out of the loop to the invalid
                            // exit, so one bad char rejects the whole text.
                            if (digit < 0) {
                                break;
                            }
                            // Overflow guard before multiplying. The first time result drops below
                            // the coarse bound, that bound is tightened once to limit / 10. A
                            // result below the tightened bound would overflow on *10, so it fails,
                            // as does any later drop below it.
                            if (result < limitBeforeMultiply) {
                                if (limitBeforeMultiply != -256204778801521550L) {
                                    break;
                                }
                                limitBeforeMultiply = limit / 10;
                                if (result < limitBeforeMultiply) {
                                    break;
                                }
                            }
                            long multiplied = result * 10;
                            long digitValue = digit;
                            // Second guard: multiplied - digit must not go below limit. Comparing
                            // against limit + digit avoids doing the subtraction that could
                            // overflow. For "9223372036854775808", the last step has multiplied
                            // -9223372036854775800 and limit + 8 = -9223372036854775799, so it
                            // fails. For ...807, limit + 7 equals multiplied, so it passes and
                            // yields Long.MAX_VALUE.
                            if (multiplied < limit + digitValue) {
                                break;
                            }
                            result = multiplied - digitValue;
                            index++;
                        }
                    }
                }
                // Only the invalid exits get here; a successful parse leaves earlier through break
                // parsing.
                parsed = null;
            }
            if (parsed == null) {
                String message = "System property '" + propertyName + "' has unrecognized value '" + value + "'";
                throw new IllegalStateException(message);
            }
            // The parsed value replaces defaultValue before the range check, so an out-of-range
            // value throws instead of falling back to the default.
            defaultValue = parsed;
            if (minValue > defaultValue || maxValue < defaultValue) {
                String message = "System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + "'";
                throw new IllegalStateException(message);
            }
        }
        return defaultValue;
    }

    public static final boolean systemPropBoolean(@NotNull String propertyName, boolean defaultValue) {
        String value = u.a(propertyName);
        // Any non-null text other than "true", in any letter case, gives false through
        // Boolean.parseBoolean; only a null from u.a gives defaultValue.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    /**
     * Throws the Throwable in field a_5 when result is an i.f_2.b; any other object returns
     * normally. The thrown value is caught at once and passed on through sneakyThrow, so the
     * method declares no checked exceptions.
     */
    public static final void throwOnFailure(@NotNull Object result) {
        try {
            if (result instanceof i.f_2.b) {
                throw ((i.f_2.b) result).a_5;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public static final <T> Object toState(@NotNull Object result) {
        // When i.f_2.d(result) holds, throwOnFailure runs and result comes back unchanged.
        // Otherwise the Throwable from i.f_2.b(result) is wrapped in a new i_2 with false and 2.
        if (i.f_2.d(result)) {
            throwOnFailure(result);
        } else {
            Throwable exception = i.f_2.b(result);
            // A null exception calls g_2.a() and then reaches throw null, which raises
            // NullPointerException if g_2.a has not thrown first.
            if (exception == null) {
                g_2.a();
                throw null;
            }
            result = new i_2(exception, false, 2);
        }
        return result;
    }

    public static final ThreadFactory newThreadFactory(String threadNameTemplate) {
        // Each factory gets its own counter starting at 1, handed to o together with the name
        // template.
        AtomicLong count = new AtomicLong(1L);
        return new o(threadNameTemplate, count);
    }

    /**
     * Creates the continuation for block with receiver and completion, passes it through
     * intercepted, and hands it to c0.a with j_2.a. A Throwable from any of these steps reaches
     * completion as a createFailure result instead of propagating to the caller.
     */
    public static final <R, T> void startCoroutineCancellable(@NotNull i.p.b.c_2<? super R, ? super i.m.c_2<? super T>, ? extends Object> block,
            R receiver, @NotNull i.m.c_2<? super T> completion) {
        try {
            c0.a(intercepted(createCoroutineUninterceptedWithReceiver(block, receiver, completion)), j_2.a);
        } catch (Throwable exception) {
            completion.resumeWith(createFailure(exception));
        }
    }

    /**
     * Gives exception to the context's CoroutineExceptionHandler when one is present. With no
     * handler, c.a.o.a gets the exception as is. When the handler itself throws, c.a.o.a gets the
     * combined Throwable from handlerException instead.
     */
    public static final void handleCoroutineException(@NotNull i.m.e_2 context, @NotNull Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerFailure) {
            c.a.o.a(context, handlerException(exception, handlerFailure));
            return;
        }
        c.a.o.a(context, exception);
    }

    @NotNull
    public static final <T> i.s.b<T> asSequence(@NotNull Iterator<? extends T> iterator) {
        // Wraps iterator in i.s.c_2 and returns it directly when it is already an i.s.a_2;
        // otherwise it is wrapped once more in a new i.s.a_2.
        i.s.c_2 sequence = new i.s.c_2(iterator);
        return (Object) sequence instanceof i.s.a_2 ? sequence : new i.s.a_2<>(sequence);
    }

    @NotNull
    public static i.m.e_2 plusContext(i.m.e_2 base, @NotNull i.m.e_2 added) {
        // Adding i.m.g_2.a leaves base as it is; any other context is folded onto base with
        // i.m.f_2.b.
        return added != i.m.g_2.a ? added.fold(base, i.m.f_2.b) : base;
    }

    @NotNull
    public static final Throwable tryRecover(@NotNull c.a.b<?> coroutine, @NotNull Throwable exception) {
        // Only an r whose continuation d is non-null has its exception passed through s.a; every
        // other coroutine gets the exception back unchanged.
        r scopeCoroutine = (r) (!(coroutine instanceof r) ? null : coroutine);
        if (scopeCoroutine != null) {
            i.m.c_2 continuation = scopeCoroutine.d;
            if (continuation != null) {
                return s.a(exception, continuation);
            }
        }
        return exception;
    }

    public static s0 launch(c.a.r scope, i.m.e_2 context, t start, i.p.b.c_2 block, int mask, Object marker) {
        // Mask bit 1 replaces context with i.m.g_2.a and bit 2 replaces start with t.DEFAULT, so
        // with mask 3 both passed values are ignored.
        if ((mask & 1) != 0) {
            context = i.m.g_2.a;
        }
        if ((mask & 2) != 0) {
            start = t.DEFAULT;
        }
        i.m.e_2 newContext = m.a(scope, context);
        c.a.b coroutine;
        // A lazy start builds an a1 that holds the block, and any other start builds an f1 with
        // true. Either one is started through coroutine.a and then returned.
        if (start.isLazy()) {
            coroutine = new a1(newContext, block);
        } else {
            coroutine = new f1(newContext, true);
        }
        coroutine.a(start, coroutine, block);
        return coroutine;
    }

    public static final void addSuppressedException(@NotNull Throwable target, @NotNull Throwable exception) {
        i.n.c_2.a.a(target, exception);
    }

    @NotNull
    public static final <T> Class<T> javaObjectType(@NotNull i.r.c_2<T> type) {
        Class javaClass = ((i.p.c.c_2) type).a_5;
        // Non-primitive classes come back as they are. A primitive is matched by name to its
        // wrapper class, for example int to Integer and void to Void.
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }

    @NotNull
    public static final <T> i.m.c_2<j_2> createCoroutineUnintercepted(@NotNull i.p.b.b<? super i.m.c_2<? super T>, ? extends Object> block,
            @NotNull i.m.c_2<? super T> completion) {
        i.m.c_2 continuation;
        // A block that is an i.m.i.a.a_2 builds its own continuation through create. Any other
        // block is wrapped: in i.m.h.b when completion's context is i.m.g_2.a, and in i.m.h.c_2
        // otherwise.
        if (block instanceof i.m.i.a.a_2) {
            continuation = ((i.m.i.a.a_2) block).create(completion);
        } else {
            i.m.e_2 context = completion.getContext();
            continuation = context == i.m.g_2.a ? new i.m.h.b(completion, completion, block)
                    : new i.m.h.c_2(completion, context, completion, context, block);
        }
        return continuation;
    }

    /**
     * Registers a runtime shutdown hook thread, named after serviceName, that runs e.a.a.a.p.b.p
     * with the name, the service, 2 and TimeUnit.SECONDS.
     */
    public static final void addDelayedShutdownHook(String serviceName, ExecutorService service) {
        TimeUnit unit = TimeUnit.SECONDS;
        Runtime.getRuntime()
                .addShutdownHook(new Thread(new e.a.a.a.p.b.p(serviceName, service, 2L, unit),
                "Crashlytics Shutdown Hook for " + serviceName));
    }

    @Nullable
    public static final <T, R> Object startUndispatchedOrReturn(@NotNull c.a.b<? super T> coroutine, R receiver,
            @NotNull i.p.b.c_2<? super R, ? super i.m.c_2<? super T>, ? extends Object> block) {
        try {
            // coroutine.k() runs first, and then the block is invoked directly on the calling
            // thread with receiver and coroutine. A Throwable from the block becomes an i_2 value
            // instead of escaping.
            coroutine.k();
            Object result;
            try {
                result = ((i.p.b.c_2) block).invoke(receiver, coroutine);
            } catch (Throwable exception) {
                result = new i_2(exception, false, 2);
            }
            Object state = i.m.h.a_2.COROUTINE_SUSPENDED;
            // A COROUTINE_SUSPENDED result is returned as it is. Otherwise coroutine.b(result, 4)
            // decides the outcome. When it is true, the final state from f() is unwrapped with
            // y0.b, and an i_2 state throws its exception after tryRecover. When it is false, the
            // caller also gets COROUTINE_SUSPENDED.
            if (result != state) {
                if (coroutine.b(result, 4)) {
                    Object finalState = coroutine.f();
                    if (finalState instanceof i_2) {
                        throw tryRecover(coroutine, ((i_2) finalState).a_5);
                    }
                    state = y0.b(finalState);
                } else {
                    state = i.m.h.a_2.COROUTINE_SUSPENDED;
                }
            }
            return state;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public static final Character getOrNull(@NotNull CharSequence sequence, int index) {
        Character character = null;
        // Null for a negative index or one above i.t.f_2.a(sequence); any index from 0 up to that
        // value inclusive gives the char, boxed.
        return index >= 0 && index <= i.t.f_2.a(sequence) ? Character.valueOf(sequence.charAt(index)) : character;
    }

    @NotNull
    public static final Object createFailure(@NotNull Throwable exception) {
        return new i.f_2.b(exception);
    }

    @NotNull
    public static final <R, T> i.m.c_2<j_2> createCoroutineUninterceptedWithReceiver(@NotNull i.p.b.c_2<? super R, ? super i.m.c_2<? super T>, ? extends Object> block,
            R receiver, @NotNull i.m.c_2<? super T> completion) {
        i.m.c_2 continuation;
        // Same choice as createCoroutineUnintercepted, with receiver passed along:
        // create(receiver, completion), or a new i.m.h.d_2 or i.m.h.e_2 depending on whether the
        // context is i.m.g_2.a.
        if (block instanceof i.m.i.a.a_2) {
            continuation = ((i.m.i.a.a_2) block).create(receiver, completion);
        } else {
            i.m.e_2 context = completion.getContext();
            continuation = context == i.m.g_2.a ? new i.m.h.d_2(completion, completion, block, receiver)
                    : new i.m.h.e_2(completion, context, completion, context, block, receiver);
        }
        return continuation;
    }

    @NotNull
    public static final <T> i.m.c_2<T> intercepted(@NotNull i.m.c_2<? super T> continuation) {
        // Only an i.m.i.a.c_2 is swapped for its intercepted() result, and only when that result
        // is non-null; anything else comes back as given.
        i.m.i.a.c_2 continuationImpl = (i.m.i.a.c_2) (continuation instanceof i.m.i.a.c_2 ? continuation : null);
        if (continuationImpl != null) {
            i.m.c_2<Object> interceptedContinuation = continuationImpl.intercepted();
            if (interceptedContinuation != null) {
                continuation = interceptedContinuation;
            }
        }
        return (i.m.c_2<T>) continuation;
    }

    @Nullable
    public static final <T> Object withContext(@NotNull i.m.e_2 context,
            @NotNull i.p.b.c_2<? super c.a.r, ? super i.m.c_2<? super T>, ? extends Object> block,
            @NotNull i.m.c_2<? super T> completion) {
        try {
            i.m.e_2 oldContext = completion.getContext();
            // The new context is completion's context plus context. A job in it for which b() is
            // false throws its c() before the block is started.
            i.m.e_2 newContext = oldContext.plus(context);
            s0 job = newContext.get(s0.J);
            if (job != null && !job.b()) {
                throw ((x0) job).c();
            }
            Object result;
            // Three paths. An unchanged context runs the block at once inside an r. A context
            // whose i.m.d_2.o element differs from the old one, by g_2.a, starts a b0 through
            // startCoroutineCancellable. Any other changed context runs the block at once inside a
            // k1, between c.a.a.b.b and c.a.a.b.a.
            if (newContext == oldContext) {
                r coroutine = new r<>(newContext, completion);
                result = startUndispatchedOrReturn(coroutine, coroutine, block);
            } else if (!g_2.a((i.m.d_2) newContext.get(i.m.d_2.o), (i.m.d_2) oldContext.get(i.m.d_2.o))) {
                b0 coroutine = new b0<>(newContext, completion);
                coroutine.k();
                startCoroutineCancellable(block, coroutine, coroutine);
                int suspended;
                // Races the started block on _decision. From 0, winning the compareAndSet to 1
                // makes this call return COROUTINE_SUSPENDED. A 2 means the block already
                // finished, so its state is read at once. Any other value throws.
                while (true) {
                    int decision = coroutine._decision;
                    suspended = 0;
                    if (decision != 0) {
                        if (decision != 2) {
                            throw new IllegalStateException("Already suspended");
                        }
                        break;
                    }
                    if (b0.e.compareAndSet(coroutine, 0, 1)) {
                        suspended = 1;
                        break;
                    }
                }
                if (suspended != 0) {
                    result = i.m.h.a_2.COROUTINE_SUSPENDED;
                } else {
                    result = y0.b(coroutine.f());
                    // A finished state that is an i_2 is thrown rather than returned.
                    if (result instanceof i_2) {
                        throw ((i_2) result).a_5;
                    }
                }
            } else {
                k1 coroutine = new k1<>(newContext, completion);
                Object oldValue = c.a.a.b.b(newContext, null);
                try {
                    result = startUndispatchedOrReturn(coroutine, coroutine, block);
                } finally {
                    c.a.a.b.a(newContext, oldValue);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final int checkRadix(int radix) {
        // Accepts 2 to 36 inclusive and returns the radix unchanged, so 10 passes and 37 throws
        // IllegalArgumentException.
        if (2 > radix || 36 < radix) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new i.q.d_2(2, 36));
        }
        return radix;
    }

    public static void cancelJob(s0 job, CancellationException cause, int mask, Object marker) {
        // A non-null marker always throws. Otherwise mask bit 1 drops cause to null, and d() runs
        // only when a(actualCause) returns true.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
        }
        CancellationException actualCause = (mask & 1) != 0 ? null : cause;
        x0 jobSupport = (x0) job;
        if (jobSupport.a((Object) actualCause)) {
            jobSupport.d();
        }
    }

    @NotNull
    public static final c.a.r newScope(@NotNull i.m.e_2 context) {
        // A context with no s0.J element gets a fresh job from newJob with mask 1, which ignores
        // the null parent. A context that already has one is used as it is.
        return new c.a.a.g_2(context.get(s0.J) == null ? context.plus(newJob(null, 1, null)) : context);
    }

    public static f0 invokeOnCompletion(s0 job, boolean onCancelling, boolean invokeImmediately, i.p.b.b handler, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
        }
        // Mask bit 1 forces onCancelling to false and bit 2 forces invokeImmediately to true. For
        // example, mask 3 calls a(false, true, handler) whatever values were passed.
        boolean actualOnCancelling = (mask & 1) != 0 ? false : onCancelling;
        boolean actualInvokeImmediately = (mask & 2) != 0 ? true : invokeImmediately;
        return ((x0) job).a(actualOnCancelling, actualInvokeImmediately, handler);
    }

    public static h_2 newJob(s0 parent, int mask, Object marker) {
        // Mask bit 1 drops the passed parent, so the v0 is built with null.
        s0 actualParent = (mask & 1) != 0 ? null : parent;
        return new v0(actualParent);
    }

    public static void cancelContext(i.m.e_2 context, CancellationException cause, int mask, Object marker) {
        // Mask bit 1 clears cause. A context without an s0.J element is left untouched.
        if ((mask & 1) != 0) {
            cause = null;
        }
        s0 job = context.get(s0.J);
        if (job != null) {
            ((x0) job).a(cause);
        }
    }

    @NotNull
    public static final <T> List<T> toList(@NotNull i.s.b<? extends T> sequence) {
        ArrayList<T> list = new ArrayList<>();
        // Copies every element, in iteration order, into an ArrayList and returns whatever
        // i.l.c_2.a makes of that list.
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            T element = iterator.next();
            list.add(element);
        }
        return i.l.c_2.a(list);
    }

    public static InputStream openUrlStream(URL paramURL) throws IOException {
        try {
            // Same unwrapping as openResourceStream, with the action f.a.t built for the URL.
            return (InputStream) AccessController.doPrivileged(new f.a.t(paramURL));
        } catch (PrivilegedActionException privilegedActionException) {
            throw (IOException) privilegedActionException.getException();
        }
    }

    @NotNull
    public static final Throwable handlerException(@NotNull Throwable originalException, @NotNull Throwable thrownException) {
        // When the handler rethrew the very same exception, it is returned as is. Otherwise a
        // RuntimeException caused by the handler's exception carries the original as suppressed,
        // so neither exception is lost.
        if (originalException == thrownException) {
            return originalException;
        }
        RuntimeException exception = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
        addSuppressedException(exception, originalException);
        return exception;
    }

    public static int systemPropInt(String propertyName, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        // Mask bit 4 sets minValue to 1 and bit 8 sets maxValue to Integer.MAX_VALUE. The cast to
        // int is exact, since both the default and the checked bounds are ints.
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) systemPropLong(propertyName, defaultValue, minValue, maxValue);
    }

    public static long systemPropLongWithDefaults(String propertyName, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        // Uses the same mask bits as systemPropInt, with Long.MAX_VALUE as the upper default; the
        // other bits change nothing here.
        return systemPropLong(propertyName, defaultValue, (mask & 4) != 0 ? 1L : minValue, (mask & 8) != 0 ? Long.MAX_VALUE : maxValue);
    }

    /**
     * A null closeable does nothing. With no cause, a failure from close propagates. With a cause,
     * the close failure is attached to cause as suppressed and swallowed, so cause stays the
     * exception the caller sees.
     */
    public static final void closeFinally(@Nullable Closeable closeable, @Nullable Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        addSuppressedException(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
