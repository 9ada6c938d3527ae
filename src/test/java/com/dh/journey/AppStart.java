package com.dh.journey;

import com.dh.journey.ui.activity.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start (README): the stand-in servers, then MyApplication and SplashActivity under
 * Robolectric, following the screens the app opens. A user's steps come from the file named by
 * -Dsteps=FILE and/or from -Dstep="tap x; type y text; back", one screen printed after each.
 */
@RunWith(Host.Runner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("steps");
        if (file != null && !file.isEmpty()) {
            steps.addAll(Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8));
        }
        String inline = System.getProperty("step");
        if (inline != null) {
            steps.addAll(Arrays.asList(inline.split(";")));
        }
        System.out.println("servers: " + System.getProperty("journey.server"));
        Host host = new Host(System.out);
        host.start(SplashActivity.class, 3000);
        host.print();
        for (String step : steps) {
            if (step.trim().isEmpty() || step.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + step.trim());
            try {
                host.step(step);
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            host.print();
        }
    }
}
