package com.qrcode.scan;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dralelor.zpay.view.DefaultItemView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's run (README): the server stand-in on the port of its settings, the app from its
 * launcher, then the steps given as -Dsteps="step; step; ..." or -Dscript=FILE (one per line),
 * printing what each screen shows. Steps: wait MS | click ID | tap TEXT | press ID | draw ID CELLS |
 * type ID TEXT | page ID N |
 * item ID N | pull ID (a list pulled up at its end) | back | open ACTIVITY [KEY=VALUE ...] |
 * js OBJECT METHOD [ARG ...] (a web page's call of the app's bridge) | show | row TEXT (a row
 * showing TEXT, then a second for the app's threads) | touch ID (a touch switch) | finger N (on
 * the sensor) | pos AMOUNT (a POS reads the phone). In TEXT, {sms} is the last SMS code that the
 * server sent. -Dmodel=NAME is the phone's model.
 */
public class AppRun extends AppTest {

    private String last = "";

    @Override
    protected int serverPort() {
        return Integer.parseInt(server.setting("port"));
    }

    @Test
    public void run() throws Exception {
        List<String> steps = new ArrayList<>();
        if (System.getProperty("script") != null) {
            steps.addAll(Files.readAllLines(Paths.get(System.getProperty("script"))));
        }
        steps.addAll(Arrays.asList(System.getProperty("steps", "").split(";")));
        if (System.getProperty("model") != null) {
            ShadowBuild.setModel(System.getProperty("model"));
        }
        // a run that begins with another app opening one of the wallet's screens has no launcher
        if (!steps.get(0).trim().startsWith("open ")) {
            launch();
            print();
        }
        for (String step : steps) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                step(step.trim().split("\\s+", 3));
                print();
            }
        }
    }

    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "wait":
                for (long t = 0; t < Long.parseLong(w[1]); t += 100) {
                    Thread.sleep(20);
                    waitFor(100);
                }
                break;
            case "click":
                click(id(w[1]));
                break;
            case "press":
                press(id(w[1]));
                break;
            case "draw":
                draw(id(w[1]), Arrays.stream(w[2].split("\\s+")).mapToInt(Integer::parseInt).toArray());
                break;
            case "tap":
                tap(String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
                break;
            case "type":
                type(id(w[1]), w.length > 2 ? w[2].replace("{sms}", lastSms()) : "");
                break;
            case "pull":
                pullUp(id(w[1]));
                break;
            case "page":
                ((ViewPager) view(id(w[1]))).setCurrentItem(Integer.parseInt(w[2]));
                settle();
                break;
            case "item":
                item(id(w[1]), Integer.parseInt(w[2]));
                break;
            case "back":
                back();
                break;
            case "open":
                Intent intent = new Intent().setClassName(app(), w[1].split(" ")[0]);
                String rest = w.length > 2 ? w[2] : "";
                for (String pair : rest.split("\\s+")) {
                    if (pair.contains("=")) {
                        intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                open(intent);
                break;
            case "row":
                tap(String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
                devices();
                break;
            case "touch":
                View view = view(id(w[1]));
                view = view instanceof DefaultItemView ? DefaultItemView.getSwitchButton((DefaultItemView) view) : view;
                press(view);
                devices();
                break;
            case "finger":
                unlockApp.placeFinger(Integer.parseInt(w[1]));
                devices();
                break;
            case "pos":
                secureElement.pay(app(), Float.parseFloat(w[1]));
                devices();
                break;
            case "js":
                String[] call = w[2].split("\\s+");
                js(w[1], call[0], Arrays.copyOfRange(call, 1, call.length));
                break;
            case "show":
                last = "";
                break;
            default:
                System.out.println("unknown step: " + w[0]);
        }
    }

    /** A second of real time for the app's own threads (its SE and fingerprint connections). */
    private void devices() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            settle();
        }
    }

    private int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    private String lastSms() {
        return server.smsCodes.values().stream().reduce((a, b) -> b).orElse("");
    }

    private void print() {
        if (result != null || resultCode != 0) {
            System.out.println("[result to the app that opened it] " + resultCode + " " + result
                    + (result == null ? "" : " " + result.getExtras()));
            result = null;
            resultCode = 0;
        }
        if (ShadowToast.getLatestToast() == null && !hasScreen()) {
            return;
        }
        String now = hasScreen() ? "== " + screen().getClass().getSimpleName() + " ==\n" + shown() : "";
        if (!now.equals(last)) {
            System.out.print(now);
            last = now;
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("[toast] " + toast());
            ShadowToast.reset();
        }
        while (!outside.isEmpty()) {
            System.out.println("[to another app] " + outside.remove(0));
        }
    }
}
