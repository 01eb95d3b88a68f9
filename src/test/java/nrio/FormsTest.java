/*
 * Drives the form designer VFD, the form view of MaxBase, and the FCSChooser and SelectingDialog
 * dialogs through AWT, and checks what they save and what they hand back to their callers. Shared
 * helpers point java.home at a temporary folder, read private fields by reflection, click menu
 * items by label and collect the MBIOComponents of a container in order. people() builds a
 * one-record database and a one-page form for it, then opens it in MaxBase. close() after each
 * test restores java.home and disposes every window, so the next test's searches of open frames
 * see only its own.
 */
package nrio;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import netrexx.lang.Rexx;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Forms: the designer, the form view of MaxBase and the dialogs they use (needs a display). */
public class FormsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final String javaHome = System.getProperty("java.home");

    /**
     * Single-line descriptions in the .mfr format: a component is class, number, size, place, a
     * flag, field name and property pairs, ending in '||'; PAGE is a page line.
     */
    static final String DATE = "nrio.GUIDate|1|120 30|10 20|0|BORN||";
    static final String LIST = "nrio.StaticList|2|100 60|10 60|0|CITY|init|ROME;OSLO|bg color|200 200 200|fg color|0 0 0|font nam|Dialog|font style|1|font size|12||";
    static final String PAGE = "Page 1|||400 300|255 255 0|192 192 192|0 0 0|Dialog|p 12| |1|";

    /** mbinis under dir; fonts are set up first, since they are found under java.home */
    static void home(File dir) {
        java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        new Frame().getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).stringWidth("x");
        System.setProperty("java.home", dir.getPath());
    }

    @After
    public void close() {
        // Disposing every window also removes dialogs left open by a failed assertion, which the
        // frame searches in later tests would otherwise find.
        System.setProperty("java.home", javaHome);
        for (Window w : Window.getWindows()) w.dispose();
    }

    /**
     * getDeclaredField looks only in the object's own class, so the field must be declared there
     * and not inherited.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** clicks a menu item of frame f by its label */
    static void menu(Frame f, String label) {
        // Only the direct items of each top menu are searched, and the first matching label wins;
        // the event goes straight to the item, so no menu is ever shown.
        for (int m = 0; m < f.getMenuBar().getMenuCount(); m++) {
            Menu menu = f.getMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.getLabel().equals(label)) {
                    item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label));
                    return;
                }
            }
        }
        fail("no menu item " + label);
    }

    /**
     * Depth first in component order; a container that is itself an MBIOComponent is added but not
     * searched inside. The tests index the result by this order, e.g. NAME, BORN, CITY for
     * people()'s form.
     */
    static ArrayList<MBIOComponent> components(Container c, ArrayList<MBIOComponent> found) {
        for (Component k : c.getComponents()) {
            if (k instanceof MBIOComponent) found.add((MBIOComponent) k);
            else if (k instanceof Container) components((Container) k, found);
        }
        return found;
    }

    /** a people database: NAME unique and not null, BORN, CITY */
    MaxBase people() throws Exception {
        String db = new File(tmp.getRoot(), "people").getPath();
        RXDbase d = new RXDbase();
        d.connect(Rexx.toRexx(db), RXDbaseTest.struct("NAME", "10", "ISAM11", "BORN", "8", "NONE0", "CITY", "6", "NONE0"));
        // One stored record, ANN, so a record added through the form makes two and a second ANN is
        // a duplicate.
        d.saverec(RXDbaseTest.rows(new String[]{"ANN", "19700408", "OSLO"}), Rexx.toRexx("APPEND"));
        d.disconnect();
        // The page line is followed by three components on one line; LIST loses its closing '||'
        // here, so the line ends right after its last property.
        Files.write(new File(db + ".mfr").toPath(), (PAGE + "nrio.FreeText|3|100 30|10 100|0|NAME||" + DATE + LIST.substring(0, LIST.length() - 2) + "\n").getBytes());
        MaxBase mb = new MaxBase();
        mb.open(db);
        return mb;
    }

    @Test
    public void aFormIsBuiltSavedLoadedAndTheSame() throws Exception {
        home(tmp.newFolder("home"));
        File mfr = new File(tmp.getRoot(), "f.mfr");
        MaxBase mb = new MaxBase();
        VFD vfd = new VFD(new String[]{"-noexit", "", mfr.getPath()}, mb, null);
        MBCustomIOPanel form = (MBCustomIOPanel) field(vfd, "form");
        // Two components go onto page 1, then an 'addpage' answer, as an FCSChooser would give it,
        // adds a page named Second.
        form.pasteComponents(DATE + LIST);
        vfd.setFCSValues("addpage", null, false, Color.green, false, null, "Second", 0);
        assertEquals(2, form.getNumOfPages());
        menu(vfd, "Save");
        String saved = new String(Files.readAllBytes(mfr.toPath()));
        // Rebuilding a panel from the saved text and asking it for its init string must return the
        // same text, so nothing is lost or reordered in the round trip.
        MBCustomIOPanel again = new MBCustomIOPanel(null, null, saved, 0);
        again.setSize(form.getSize());
        again.validate();
        assertEquals(saved, again.getInitString());
        // The date keeps its size 120 30 and its place 10 20, the list keeps its bold style 1, and
        // the new page keeps its name.
        assertTrue(saved, saved.contains("|120 30|10 20|0|BORN|") && saved.contains("font style|1|") && saved.contains("Second|||"));
        assertEquals(2, components(again, new ArrayList<MBIOComponent>()).size());
        menu(vfd, "Exit");                                    // hands the form back to MaxBase
        assertEquals(saved, mb.formText);
    }

    @Test
    public void recordsAreAddedAndChangedThroughTheForm() throws Exception {
        MaxBase mb = people();
        mb.command("ibadd");
        assertTrue(mb.getTitle().startsWith("Form view (adding records)"));
        ArrayList<MBIOComponent> c = components(mb.form, new ArrayList<MBIOComponent>());
        c.get(0).setValue("BOB");
        c.get(1).setValue("20010203");
        ((java.awt.List) c.get(2)).select(0);
        mb.command("cstore");
        assertEquals("ANN,BOB", MaxBaseSectionsTest.names(mb));
        // Rows 2 and 3 of shown are read here as BORN and CITY of the record just stored, padded,
        // hence strip.
        assertEquals("20010203 ROME", mb.shown[2][2].strip() + " " + mb.shown[3][2].strip());
        c.get(0).setValue("ANN");                             // a duplicate is refused
        mb.command("cstore");
        assertNotNull(MaxBaseTest.dialog("[A null or duplicate value too many]"));
        // The refused duplicate leaves the list at two entries.
        assertEquals(2, mb.list.getItemCount());

        mb.command("mnlineview");
        mb.list.select(0);
        mb.command("mnmodify");
        c = components(mb.form, new ArrayList<MBIOComponent>());
        assertEquals("ANN", c.get(0).getValue());
        assertEquals("19700408", c.get(1).getValue());
        c.get(0).setValue("ANNA");
        mb.command("cstore");
        c.get(0).setValue("ANNE");                            // a second Store changes the same record
        mb.command("cstore");
        assertTrue(mb.getTitle().startsWith("Form view (modifying records)"));
        RXDbase d = new RXDbase();
        d.connect(Rexx.toRexx(mb.getActiveDB()));
        // Reading column 1 back shows two names, so the second Store replaced ANNA with ANNE
        // instead of adding a record.
        assertEquals("ANNE,BOB", RXDbaseTest.column(d.loadrec(Rexx.toRexx(""), Rexx.toRexx("ALL"), Rexx.toRexx("1"), true), 1));

        mb.command("mnformview");                             // browsing follows the record moved to
        mb.command("mnnextrecord");
        assertEquals("BOB", components(mb.form, new ArrayList<MBIOComponent>()).get(0).getValue());
    }

    @Test
    public void aDatabaseWithNoFormOffersTheDesigner() throws Exception {
        home(tmp.newFolder("home"));
        MaxBase mb = people();
        // Without its .mfr and reopened, the database has no form, so the form view asks whether
        // to design one.
        new File(mb.getActiveDB() + ".mfr").delete();
        mb.open(mb.getActiveDB());
        mb.command("mnformview");
        Window w = MaxBaseTest.dialog("No form has been defined");
        MaxBaseTest.click(w, "Yes");
        VFD vfd = null;
        // The designer is found among the showing frames and offers the three field names of the
        // database.
        for (Frame f : Frame.getFrames()) if (f instanceof VFD && f.isShowing()) vfd = (VFD) f;
        assertEquals(3, vfd.fieldNames().length);
        ((MBCustomIOPanel) field(vfd, "form")).pasteComponents(DATE);
        menu(vfd, "Exit");
        // Even when the form is not saved to a file, it is handed back, so the form view then
        // shows only the pasted date.
        MaxBaseTest.click(MaxBaseTest.dialog("save this form"), "No");
        mb.command("mnformview");
        assertEquals(1, components(mb.form, new ArrayList<MBIOComponent>()).size());
    }

    @Test
    public void theDesignerStartsOnTheDatabasesForm() throws Exception {
        home(tmp.newFolder("home"));
        // mnvfd opens the designer on people()'s form, so the three components of its .mfr appear
        // there.
        people().command("mnvfd");
        VFD vfd = null;
        for (Frame f : Frame.getFrames()) if (f instanceof VFD && f.isShowing()) vfd = (VFD) f;
        assertEquals(3, components((Container) field(vfd, "form"), new ArrayList<MBIOComponent>()).size());
    }

    @Test
    public void aTextAreaTakesItsPagesNewFont() throws Exception {
        home(tmp.newFolder("home"));
        // Here the second argument is the form text itself: one page holding a FreeTextArea.
        VFD vfd = new VFD(new String[]{"-noexit", PAGE + "nrio.FreeTextArea|1|100 60|10 10|0|NOTE||\n"}, new MaxBase(), null);
        Font serif = new Font("Serif", Font.BOLD, 16);
        // A 'colfonts' answer sets the page's colours and font; the text area on the page must
        // take the Serif font.
        vfd.setFCSValues("colfonts", Color.black, false, Color.white, false, serif, null, 0);
        assertEquals(serif, ((Component) components((Container) field(vfd, "form"), new ArrayList<MBIOComponent>()).get(0)).getFont());
    }

    @Test
    public void theDialogsAnswerTheirCallers() throws Exception {
        // The lambda keeps what the chooser answers in got, for the asserts below.
        final Object[] got = new Object[3];
        FCSChooserCaller fc = (id, fg, fgi, bg, bgi, font, text, type) -> { got[0] = fg; got[1] = font; got[2] = text; };
        FCSChooser ch = new FCSChooser(fc, "x", Color.red, false, Color.blue, true, new Font("Dialog", Font.BOLD, 14), "hi", 2, "t");
        // Typed into the foreground field, 1 2 3 comes back as Color(1, 2, 3), and the bold font
        // passed in comes back bold.
        ch.fg.setText("1 2 3");
        ch.text.setText("there");
        MaxBaseTest.click(ch, "Ok");
        assertEquals(new Color(1, 2, 3), got[0]);
        assertEquals(Font.BOLD, ((Font) got[1]).getStyle());
        assertEquals("there", got[2]);
        got[2] = null;
        MaxBaseTest.click(new FCSChooser(fc, "x", null, false, null, false, null, "a", 3, "t"), "Cancel");
        // Cancel answers nothing, so got[2] stays null.
        assertNull(got[2]);

        final String[][] chosen = new String[1][];
        OrderingDialogCaller oc = (id, items) -> chosen[0] = items;
        SelectingDialog sd = new SelectingDialog("s", oc, new String[]{"a", "b", "c"}, new String[]{"b"}, true, "t", new Frame());
        // b is preselected and c is added by hand in the multiple-select list; Ok answers them in
        // list order.
        sd.list.select(2);
        MaxBaseTest.click(sd, "Ok");
        assertArrayEquals(new String[]{"b", "c"}, chosen[0]);
        // Cancel answers an empty array, replacing the earlier answer.
        MaxBaseTest.click(new SelectingDialog("s", oc, new String[]{"a"}, null, false, "t", new Frame()), "Cancel");
        assertArrayEquals(new String[0], chosen[0]);
    }
}
