/*
 * Checks that a value posted under a key reaches only the flowable registered for that key, and
 * stops reaching it once that flowable is unregistered; Host.Runner clears the bus's singleton
 * before each test.
 */
package com.belrovio.eventmanager;

import com.dh.journey.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;

@RunWith(Host.Runner.class)
public class RxFlowableBusTest {

    @Test
    public void postedValueReachesSubscriberOfItsKeyUntilUnregistered() {
        RxFlowableBus bus = RxFlowableBus.getInstance();
        List<Object> got = new ArrayList<>();
        Flowable<Object> flowable = bus.register("key");
        flowable.subscribe(got::add);

        bus.post("key", "one");
        bus.post("other", "two");
        bus.unregister("key", flowable);
        bus.post("key", "three");

        // The expected list holds only "one": "two" was posted under another key and "three" after
        // unregistering, and no wait comes before the check.
        assertEquals(Arrays.asList((Object) "one"), got);
    }
}
