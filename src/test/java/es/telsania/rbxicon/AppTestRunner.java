/*
 * Builds the sandbox class-loader configuration that Robolectric would use, then wraps it in an
 * anonymous subclass whose only change is to widen which classes the sandbox loader acquires
 * itself.
 */
package es.telsania.rbxicon;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric leaves every com.sun.* class to the JVM's loader: the PDF renderer stand-in must load in the sandbox. */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // Classes under com.sun.pdfview. are acquired by the sandbox loader. Every other
                // class name gets the default decision of the rebuilt configuration.
                return name.startsWith("com.sun.pdfview.") || super.shouldAcquire(name);
            }
        };
    }
}
