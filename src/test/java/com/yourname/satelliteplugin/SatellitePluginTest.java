/*
 * Drives the whole plugin by feeding text lines to a StandInServer, then checks the printed output
 * and the config.yml under a temporary data folder. Each test gets a new folder, and run starts
 * the server only on its first call, so writeConfig must come before that call for the file to be
 * read when the plugin enables. Lines starting with / are player commands; tick, click, chat, hold
 * and console drive landings, menu clicks, chat input, the held item and the console sender. Lines
 * run in order, so each one sees the state the earlier lines left.
 */
package com.yourname.satelliteplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Drives the plugin through the stand-in server from stubs/, which loads it from target/classes as
 * a server loads its jar, and reads what the player sees and the config.yml on disk.
 */
class SatellitePluginTest {

    /**
     * JUnit gives each test a new empty directory, so no config.yml or loot entry carries over
     * from one test to the next.
     */
    @TempDir
    Path dataParent;
    /**
     * Collects everything the server prints; run empties it after each call, so each assertion
     * sees only the output of its own lines.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Stays null until the first run, which leaves a test room to write config.yml before the
     * plugin enables.
     */
    private StandInServer server;

    /** Starts the server on first use; returns all it printed since the last call. */
    private String run(String... lines) throws Exception {
        // Creating the server enables the plugin, so even an empty run() returns the enable
        // message.
        if (server == null) {
            server = new StandInServer(new File("target/classes"), dataParent.toFile(),
                new PrintStream(output, true, StandardCharsets.UTF_8));
        }
        for (String line : lines) {
            server.handle(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        // Without the reset, text from earlier calls would still match later contains checks.
        output.reset();
        return printed;
    }

    private Path configFile() {
        return dataParent.resolve("SatellitePlugin/config.yml");
    }

    private void writeConfig(String text) throws Exception {
        // The SatellitePlugin folder may not exist yet if the server has not started in this test.
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), text);
    }

    @Test
    void enableWritesDefaultConfigAndDisableIsLogged() throws Exception {
        // With no config.yml, the plugin enables with an empty loot table and writes a default
        // file that names IRON_BLOCK as the satellite block.
        assertTrue(run().contains("SatellitePlugin v3.0 включен! Лут: 0 предметов"));
        assertTrue(Files.readString(configFile()).contains("material: IRON_BLOCK"));
        // stop is called directly, and an empty run then collects the disable message it printed.
        server.stop();
        assertTrue(run().contains("SatellitePlugin выключен!"));
    }

    @Test
    void enableLoadsLootAndSkipsBadMaterialNames() throws Exception {
        // The entry with an unknown material is reported and skipped, while the valid one still
        // loads and lists as 2-3.
        writeConfig("loot:\n  items:\n    DIAMOND: {min-amount: 2, max-amount: 3}\n    NOT_A_BLOCK: {}\n");
        String printed = run("/loot list");
        assertTrue(printed.contains("Неверный материал: NOT_A_BLOCK"));
        assertTrue(printed.contains("Лут: 1 предметов"));
        assertTrue(printed.contains("DIAMOND §7(2-3 шт)"));
    }

    @Test
    void satelliteFallsExplodesAndDropsEveryEntry() throws Exception {
        run("/loot add diamond", "/loot add emerald");
        String launched = run("/satellite");
        // The block spawns 100 above the player, at 164 against 64, which is the position the
        // launch message reports.
        assertTrue(launched.contains("falling block IRON_BLOCK spawned at 0, 164, 0"));
        assertTrue(launched.contains("ENTITY_LIGHTNING_BOLT_THUNDER") && launched.contains("FLAME"));
        assertTrue(launched.contains("Спутник запущен! Позиция: 0, 64, 0"));

        // One tick lands it: the block is not placed, and the explosion hits the player's block
        // with power 4.0 and no fire. Each entry drops 1, because /loot add stores a 1-1 range.
        String landed = run("tick");
        assertTrue(landed.contains("no block placed"));
        assertTrue(landed.contains("explosion at 0, 64, 0, power 4.0, fire false"));
        assertTrue(landed.contains("item dropped: DIAMOND x1") && landed.contains("item dropped: EMERALD x1"));
        assertTrue(landed.contains("Спутник упал! Выдано предметов: 2"));
        // A second tick finds no satellite left, so nothing explodes again.
        assertFalse(run("tick").contains("explosion"));

        assertTrue(run("console satellite").contains("[console] §cЭта команда только для игроков!"));
    }

    @Test
    void landingFollowsConfigAndEmptyLootDropsNothing() throws Exception {
        writeConfig("satellite:\n  explosion-power: 2.5\n  fire: true\n");
        // With fire enabled, landing also plays BLOCK_FIRE_EXTINGUISH, and an empty loot table
        // drops nothing.
        String landed = run("/satellite", "tick");
        assertTrue(landed.contains("power 2.5, fire true"));
        assertTrue(landed.contains("BLOCK_FIRE_EXTINGUISH"));
        assertFalse(landed.contains("item dropped"));
    }

    @Test
    void addTakesNameOrHeldItemAndRefusesMistakes() throws Exception {
        assertTrue(run("/loot add diamond").contains("Предмет добавлен в лут: DIAMOND"));
        // A new entry is saved to disk at once with a 1-1 range.
        assertTrue(Files.readString(configFile()).contains("DIAMOND:\n      min-amount: 1\n      max-amount: 1"));
        // Subcommand and material are matched ignoring case, so ADD Diamond counts as a duplicate.
        assertTrue(run("/loot ADD Diamond").contains("уже есть в луте"));
        assertTrue(run("/loot add dirtt").contains("Неверный материал!"));
        assertTrue(run("/loot add").contains("Использование: /loot add <материал>"));
        // With no argument, add takes the held material; with an empty hand it gives the usage
        // line checked just above.
        assertTrue(run("hold EMERALD", "/loot add").contains("Предмет добавлен в лут: EMERALD"));
    }

    @Test
    void listShowsEntriesOrTheEmptyHint() throws Exception {
        assertTrue(run("/loot list").contains("Лут пуст! Используйте:"));
        String printed = run("/loot add diamond", "/loot list");
        assertTrue(printed.contains("DIAMOND §7(1-1 шт)") && printed.contains("Всего предметов: §e1"));
    }

    @Test
    void reloadRebuildsTheTableAndDropsStayInTheirRange() throws Exception {
        run("/loot add gold_ingot");
        // EMERALD has min 5 above max 2, yet its drops must still fall between 2 and 5.
        writeConfig("loot:\n  items:\n    DIAMOND: {min-amount: 2, max-amount: 5}\n"
            + "    EMERALD: {min-amount: 5, max-amount: 2}\n");
        String printed = run("/loot reload", "/loot list");
        // Reload rebuilds the table from disk, so GOLD_INGOT, which was added before the file was
        // overwritten, is gone.
        assertTrue(printed.contains("DIAMOND §7(2-5 шт)") && !printed.contains("GOLD_INGOT"));

        Set<Integer> amounts = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            String landed = run("/satellite", "tick");
            for (String material : new String[] {"DIAMOND", "EMERALD"}) {
                Matcher dropped = Pattern.compile("item dropped: " + material + " x(\\d+)").matcher(landed);
                assertTrue(dropped.find(), landed);
                int amount = Integer.parseInt(dropped.group(1));
                assertTrue(amount >= 2 && amount <= 5, landed);
                amounts.add(amount);
            }
        }
        // Across 40 landings both entries must drop every time, and at least two different amounts
        // must appear, so a fixed amount fails.
        assertTrue(amounts.size() > 1);
    }

    @Test
    void editorOpensEmptyOrWithEntriesForAnyWord() throws Exception {
        String empty = run("/loot");
        assertTrue(empty.contains("menu opened: §7Лут пуст - добавьте предметы!"));
        // The empty editor shows a BARRIER at slot 22 and the control row at 49, 50 and 52.
        assertTrue(empty.contains("slot 22: BARRIER") && empty.contains("slot 49: LIME_STAINED_GLASS_PANE")
            && empty.contains("slot 50: EMERALD") && empty.contains("slot 52: BOOK"));
        String editor = run("/loot add diamond", "/loot whatever");
        assertTrue(editor.contains("menu opened: §6Редактор Лута Спутников"));
        assertTrue(editor.contains("slot 0: DIAMOND x1 \"§eDiamond\" [§7Количество: §e1-1 шт"));
        // Besides editor, a word that is not a subcommand also opens the editor.
        assertTrue(run("/loot editor").contains("menu opened: §6Редактор Лута Спутников"));
    }

    @Test
    void editorClicksEditSaveAndNeverGiveTheItem() throws Exception {
        run("/loot add diamond", "/loot");
        // Each left click raises both ends by one, so two clicks turn 1-1 into 3-3.
        assertTrue(run("click 0 LEFT", "click 0 LEFT").contains("§e3-3 шт"));
        String lowered = run("click 0 RIGHT");
        // The clicked item never reaches the player, and the lowered range is saved at once.
        assertTrue(lowered.contains("§e2-2 шт") && !lowered.contains("took"));
        assertTrue(Files.readString(configFile()).contains("min-amount: 2\n      max-amount: 2"));
        assertTrue(run("click 0 RIGHT", "click 0 RIGHT").contains("§e1-1 шт"));

        // Slot 52 reports the entry count, and slot 50 saves and closes the menu.
        assertTrue(run("click 52 LEFT").contains("Предметов: §e1"));
        String saved = run("click 50 LEFT");
        assertTrue(saved.contains("menu closed") && saved.contains("Лут успешно сохранён!"));

        // Shift-right removes the entry, and the editor falls back to the empty layout with the
        // BARRIER.
        String removed = run("/loot", "click 0 SHIFT_RIGHT");
        assertTrue(removed.contains("Предмет удалён из лута: Diamond") && removed.contains("slot 22: BARRIER"));
        assertFalse(Files.readString(configFile()).contains("DIAMOND"));
        // Clicks on the empty layout's slots give the player nothing.
        assertFalse(run("click 22 LEFT", "click 45 LEFT").contains("took"));
    }

    @Test
    void addMenuAddsOnceAndGoesBack() throws Exception {
        String menu = run("/loot", "click 49 LEFT");
        assertTrue(menu.contains("menu opened: §aДобавить предмет в лут"));
        // The add menu fills slots 0 to 16, ending with DISC_FRAGMENT_5, and leaves slot 17 empty.
        assertTrue(menu.contains("slot 16: DISC_FRAGMENT_5") && !menu.contains("slot 17:"));
        String added = run("click 0 LEFT");
        // Picking slot 0 adds Diamond and returns to the editor.
        assertTrue(added.contains("Предмет добавлен: Diamond") && added.contains("menu opened: §6Редактор"));
        assertTrue(run("click 49 LEFT", "click 0 LEFT").contains("Этот предмет уже есть в луте!"));
        // Slot 49 in the add menu leads back to the editor without handing over an item.
        String back = run("click 49 LEFT");
        assertTrue(back.contains("menu opened: §6Редактор") && !back.contains("took"));
    }

    @Test
    void rangeTypedInChatIsSetOrAnsweredOrCancelled() throws Exception {
        run("/loot add diamond", "/loot");
        assertTrue(run("click 0 SHIFT_LEFT").contains("Введите: §e<мин> <макс>"));
        // Each wrong reply gets the hint and is not broadcast: min above max, a non-number, 0
        // below 1, and 65 above 64.
        for (String mistake : new String[] {"chat 9 5", "chat abc", "chat 0 3", "chat 5 65"}) {
            String answered = run(mistake);
            assertTrue(answered.contains("Введите два числа от 1 до 64"), mistake);
            assertFalse(answered.contains("<Steve>"), mistake);
        }
        String set = run("chat 5 9");
        // A valid reply sets the range, saves it and reopens the editor; after that, chat is
        // broadcast normally again.
        assertTrue(set.contains("Диапазон установлен: §eDiamond 5-9 шт") && set.contains("menu opened"));
        assertTrue(run("/loot list").contains("DIAMOND §7(5-9 шт)"));
        assertTrue(Files.readString(configFile()).contains("min-amount: 5\n      max-amount: 9"));
        assertTrue(run("chat 1 2").contains("<Steve> 1 2"));

        run("click 0 SHIFT_LEFT");
        // Cancelling ends the prompt and leaves the stored 5-9 range unchanged.
        assertTrue(run("chat cancel").contains("Настройка диапазона отменена"));
        assertTrue(run("chat 3 4").contains("<Steve> 3 4"));
        assertTrue(run("/loot list").contains("DIAMOND §7(5-9 шт)"));
    }
}
