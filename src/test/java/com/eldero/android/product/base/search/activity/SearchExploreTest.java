package com.eldero.android.product.base.search.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class SearchExploreTest {
    @Test
    public void explore() {
        Device d = new Device();
        d.start();
        d.run("click allow");
        d.run("click splash_jump_rl");
        d.run("wait 1000");
        String[] cmds = System.getProperty("cmds", "show").split(";");
        for (String c : cmds) {
            System.out.println(">>> " + c);
            System.out.println(d.run(c));
        }
    }
}
