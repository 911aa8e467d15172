import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/**
 * Rewrites an AAR's classes.jar that still names the old Android support library to androidx, with
 * the served jetifier (com.android.tools.build.jetifier:jetifier-processor). build/prepare.sh runs
 * it as a single-file program: java -cp <target/jetifier/*.jar> build/Jetify.java in.jar out.jar
 */
public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor p = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        p.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false, false);
    }
}
