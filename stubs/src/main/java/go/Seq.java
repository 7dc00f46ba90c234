// Stand-in for the native library that the bindings load: the runtime class that every binding
// class calls, and the dispatcher that libgojni hands each native call to.
package go;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.Cleaner;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

/**
 * Binds every native method of the binding classes under com/torvolio/gopenpgp to libgojni, which
 * calls {@link #dispatch} for each call. The dispatcher hands the call on to the Go side, the
 * package go.&lt;p&gt; of each binding package, by these rules: package functions,
 * constructors, field accessors, methods, binding interfaces in both directions, and refnums.
 */
public final class Seq {
    private static final String ROOT = "com/torvolio/gopenpgp";
    private static final List<Method> natives = new ArrayList<>();
    private static final Map<Integer, Object> goObjects = new ConcurrentHashMap<>();
    private static final Map<Integer, AtomicInteger> proxyCounts = new ConcurrentHashMap<>();
    private static final AtomicInteger nextRefnum = new AtomicInteger(1);
    private static final Cleaner cleaner = Cleaner.create();
    private static final Map<String, Method> methods = new ConcurrentHashMap<>();

    static {
        try {
            loadLibrary();
            ClassLoader loader = Seq.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources(ROOT))) {
                for (String name : classNames(url)) {
                    for (Method m : Class.forName(name, false, loader).getDeclaredMethods()) {
                        if (Modifier.isNative(m.getModifiers())) {
                            natives.add(m);
                            bind(m.getDeclaringClass(), m.getName(), signature(m), natives.size() - 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Seq() {}

    /** A binding object that stands for a Go object; incRefnum hands its refnum on to Go. */
    public interface Proxy {
        int incRefnum();
    }

    /** Makes sure that the natives are bound; every binding package calls it first. */
    public static void touch() {}

    /** A proxy hands its refnum to Go: the Go object stays registered while a proxy of it lives. */
    public static void incGoRef(int refnum, Proxy p) {
        if (!goObjects.containsKey(refnum)) throw new IllegalStateException("unknown refnum " + refnum);
    }

    /** Counts a new proxy of refnum; when the last one is collected, the Go object is released. */
    public static void trackGoRef(int refnum, Proxy p) {
        proxyCounts.computeIfAbsent(refnum, r -> new AtomicInteger()).incrementAndGet();
        cleaner.register(p, () -> {
            if (proxyCounts.get(refnum).decrementAndGet() == 0) {
                proxyCounts.remove(refnum);
                goObjects.remove(refnum);
            }
        });
    }

    private static native void bind(Class<?> cls, String name, String signature, int id);

    private static void loadLibrary() throws Exception {
        URL url = Seq.class.getResource("/libgojni.so");
        if ("file".equals(url.getProtocol())) {
            System.load(new File(url.toURI()).getAbsolutePath());
            return;
        }
        Path copy = Files.createTempFile("libgojni", ".so");
        copy.toFile().deleteOnExit();
        try (InputStream in = url.openStream()) {
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
        }
        System.load(copy.toString());
    }

    private static List<String> classNames(URL url) throws Exception {
        List<String> names = new ArrayList<>();
        if ("jar".equals(url.getProtocol())) {
            for (JarEntry e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                if (e.getName().startsWith(ROOT + "/") && e.getName().endsWith(".class")) names.add(e.getName());
            }
        } else {
            Path dir = Path.of(url.toURI());
            Path base = dir.getParent().getParent().getParent();
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(f -> f.toString().endsWith(".class"))
                        .forEach(f -> names.add(base.relativize(f).toString().replace(File.separatorChar, '/')));
            }
        }
        names.replaceAll(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.'));
        return names;
    }

    private static String signature(Method m) {
        StringBuilder s = new StringBuilder("(");
        for (Class<?> c : m.getParameterTypes()) s.append(descriptor(c));
        return s.append(')').append(descriptor(m.getReturnType())).toString();
    }

    private static String descriptor(Class<?> c) {
        if (c.isArray()) return c.getName().replace('.', '/');
        if (!c.isPrimitive()) return "L" + c.getName().replace('.', '/') + ";";
        return String.valueOf("JIZBCSFDV".charAt(List.of(long.class, int.class, boolean.class, byte.class, char.class,
                short.class, float.class, double.class, void.class).indexOf(c)));
    }

    /** Called by libgojni for every native call: id is the native's index, self null for a static one. */
    static Object dispatch(int id, Object self, Object[] args) throws Throwable {
        Method m = natives.get(id);
        Class<?> binding = m.getDeclaringClass();
        String name = m.getName();
        if (name.equals("_init")) return null;
        Class<?>[] types = m.getParameterTypes();
        Object[] goArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) goArgs[i] = toGo(args[i], types[i]);
        String pkg = "go." + binding.getPackageName().substring(binding.getPackageName().lastIndexOf('.') + 1);
        Class<?> pkgClass = Class.forName(pkg + "." + packageClass(binding));
        try {
            if (Modifier.isStatic(m.getModifiers())) {
                if (name.equals("__New")) {
                    return register(Class.forName(pkg + "." + binding.getSimpleName()).getConstructor().newInstance());
                }
                if (name.startsWith("__New")) return register(call(pkgClass, null, "new" + name.substring(5), goArgs));
                return toJava(call(pkgClass, null, name, goArgs), m.getReturnType());
            }
            Object go = goObjects.get(((Proxy) self).incRefnum());
            if (Modifier.isFinal(m.getModifiers()) && name.matches("[gs]et[A-Z0-9].*")) {
                Field f = go.getClass().getField(name.substring(3));
                if (name.startsWith("set")) {
                    f.set(go, goArgs[0]);
                    return null;
                }
                return toJava(f.get(go), m.getReturnType());
            }
            return toJava(call(go.getClass(), go, name, goArgs), m.getReturnType());
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The package class of a binding class's package: Crypto for crypto, LocalAgent for localAgent. */
    private static String packageClass(Class<?> binding) {
        String p = binding.getPackageName().substring(binding.getPackageName().lastIndexOf('.') + 1);
        return Character.toUpperCase(p.charAt(0)) + p.substring(1);
    }

    private static Object call(Class<?> cls, Object target, String name, Object[] args) throws Exception {
        return method(cls, name, args.length).invoke(target, args);
    }

    private static Method method(Class<?> cls, String name, int arity) throws NoSuchMethodException {
        String key = cls.getName() + "#" + name + "/" + arity;
        Method found = methods.get(key);
        if (found != null) return found;
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == arity) {
                m.setAccessible(true);
                methods.put(key, m);
                return m;
            }
        }
        throw new NoSuchMethodException(key);
    }

    private static int register(Object go) {
        int refnum = nextRefnum.getAndIncrement();
        goObjects.put(refnum, go);
        return refnum;
    }

    /** A binding object becomes its Go object; a caller's own object of a binding interface is wrapped. */
    private static Object toGo(Object value, Class<?> type) throws Exception {
        if (value instanceof Proxy) return goObjects.get(((Proxy) value).incRefnum());
        if (value == null || !type.isInterface() || !type.getName().startsWith("com.torvolio.")) return value;
        Class<?> goType = Class.forName("go." + type.getName().substring("com.torvolio.gopenpgp.".length()));
        return java.lang.reflect.Proxy.newProxyInstance(goType.getClassLoader(), new Class<?>[] {goType}, new Caller(value));
    }

    /** A Go object becomes a binding object of the declared type; other values pass as they are. */
    private static Object toJava(Object value, Class<?> type) throws Exception {
        if (value == null || !type.getName().startsWith("com.torvolio.")) return value;
        if (java.lang.reflect.Proxy.isProxyClass(value.getClass())
                && java.lang.reflect.Proxy.getInvocationHandler(value) instanceof Caller c && type.isInstance(c.target)) {
            return c.target;
        }
        Class<?> cls = type;
        if (type.isInterface()) {
            cls = Class.forName(type.getPackageName() + "." + packageClass(type) + "$proxy" + type.getSimpleName());
        }
        Constructor<?> ctor = cls.getDeclaredConstructor(int.class);
        ctor.setAccessible(true);
        return ctor.newInstance(register(value));
    }

    /** Forwards the Go side's calls on a binding interface to the caller's own object, by name. */
    private static final class Caller implements InvocationHandler {
        final Object target;

        Caller(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method goMethod, Object[] args) throws Throwable {
            if (goMethod.getDeclaringClass() == Object.class) return goMethod.invoke(target, args);
            int arity = args == null ? 0 : args.length;
            Method m = method(target.getClass(), goMethod.getName(), arity);
            Object[] javaArgs = new Object[arity];
            for (int i = 0; i < arity; i++) javaArgs[i] = toJava(args[i], m.getParameterTypes()[i]);
            try {
                return toGo(m.invoke(target, javaArgs), m.getReturnType());
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
