/*
 * JUnit tests for the form designer's palette components, each built by MBIOPanel from a form
 * string: a fixed header, HEAD, followed by one component entry. reloaded() builds a panel from
 * the string, writes it back with getInitString and builds a second panel from that, so every
 * check runs on the reloaded copy. The tests cover values and custom properties, the properties
 * dialog, mask checks and an image resolved against the database's folder.
 */
package nrio;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The palette components of the form designer, each made by MBIOPanel from a form string. */
public class PaletteTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The header that starts every form string here; only the component entry after it changes
     * between tests.
     */
    static final String HEAD = "192 192 192|0 0 0|Dialog|p 12| |1|";

    /** the page of entry in mode, after a save and a load */
    static MBIOPanel reloaded(String entry, int mode) {
        MBIOPanel p = new MBIOPanel();
        // The same mode is set on both panels before their strings are applied.
        p.setMode(mode);
        p.setInitString(HEAD + entry);
        MBIOPanel again = new MBIOPanel();
        again.setMode(mode);
        again.setInitString(p.getInitString());
        return again;
    }

    static MBIOComponent only(MBIOPanel p) {
        // Fails unless the form holds exactly one component.
        assertEquals(1, p.getAllComponents().length);
        return p.getAllComponents()[0];
    }

    @Test
    public void eachComponentKeepsItsValueAndProperties() throws Exception {
        // Each entry is class|1|100 30|5 5|0|F| followed by the custom properties, so F is the
        // field name read back below.
        String[][] cases = {
            // class, custom properties, value set, value read
            {"nrio.CBox", "", "y", "Y"},
            {"nrio.FreeText", "", "some text", "some text"},
            {"nrio.FreeTextArea", "", "two\nlines", "two\nlines"},
            {"nrio.GUIDate", "", "20010203", "20010203"},
            {"nrio.MaskedText", "mask|99-AA|", "12-ab", "12-ab"},
            {"nrio.StaticChoice", "init|RED;GREEN;BLUE|", "GREEN", "GREEN"},
        };
        for (String[] c : cases) {
            MBIOComponent comp = only(reloaded(c[0] + "|1|100 30|5 5|0|F|" + c[1] + "|", 2));
            assertEquals(c[0], comp.getClass().getName());
            assertEquals("F", comp.getFieldName());
            comp.setValue(c[2]);
            assertEquals(c[0], c[3], comp.getValue());
            if (!c[1].isEmpty())
                assertEquals(c[0], c[1], comp.getCustomProps()[1][0] + "|" + comp.getCustomProps()[1][1] + "|");
        }
        MBIOComponent label = only(reloaded("nrio.DescLabel|1|100 30|5 5|0| |text|Name:|", 4));
        assertEquals("Name:", ((java.awt.Label) label).getText());
        // A DescLabel shows text but has no value.
        assertNull(label.getValue());
    }

    @Test
    public void customPropertiesAreChangedInTheirDialog() {
        StaticChoice c = (StaticChoice) only(reloaded("nrio.StaticChoice|1|100 30|5 5|0|F|init|A;B|", 0));
        // Mode 1 opens the FCSChooser frame, whose text shows the choice list A;B.
        c.setMode(1);
        FCSChooser ch = null;
        for (java.awt.Frame f : java.awt.Frame.getFrames()) if (f instanceof FCSChooser && f.isShowing()) ch = (FCSChooser) f;
        assertEquals("A;B", ch.text.getText());
        ch.text.setText("X;Y;Z");
        MaxBaseTest.click(ch, "Ok");
        assertEquals(3, c.getItemCount());
        // Ok applies the three items and puts the component back in mode 0.
        assertEquals(0, c.getMode());
        StaticList l = (StaticList) only(reloaded("nrio.StaticList|1|100 60|5 5|0|F|init|A;B||", 0));
        java.awt.Font serif = new java.awt.Font("Serif", java.awt.Font.BOLD, 16);
        // setFCSValues applies the values without the dialog; the font check shows they took.
        l.setFCSValues("customprops", java.awt.Color.black, false, java.awt.Color.white, false, serif, "A;B;C", 0);
        assertEquals(serif, l.getFont());
    }

    @Test
    public void theMaskTakesOnlyWhatItAllows() {
        // A shorter value fits so far: 1 and 2 match the 9 positions, - the literal, a the first
        // A.
        assertTrue(MaskedText.fits("99-AA", "12-a"));
        assertTrue(MaskedText.fits("XX", "?!"));
        assertTrue(MaskedText.fits("", "anything"));
        assertFalse(MaskedText.fits("99-AA", "1a"));
        // The literal - in the mask does not take /.
        assertFalse(MaskedText.fits("99-AA", "12/ab"));
        // A value longer than its mask never fits.
        assertFalse(MaskedText.fits("99", "123"));
        MaskedText t = (MaskedText) only(reloaded("nrio.MaskedText|1|100 30|5 5|1|F|mask|999|", 2));
        t.setValue("12x");
        // 12x breaks the 999 mask, and ValidateThis gives 0 for it.
        assertEquals(0, t.ValidateThis());
    }

    @Test
    public void imageLoaderShowsTheImageNamedAgainstTheDatabasesFolder() throws Exception {
        // A 7 × 5 image, so its width shows the right file was loaded.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(tmp.getRoot(), "pic.png"));
        ImageLoader il = (ImageLoader) only(reloaded("nrio.ImageLoader|1|100 30|5 5|0|F|", 2));
        // The image names given below are resolved in the folder holding this database path.
        il.setDbInfo(new File(tmp.getRoot(), "people").getPath(), false);
        il.setValue("pic.png");
        assertEquals(7, il.getBgImage().getWidth(null));
        il.setValue("nothing.png");
        // A missing file leaves no image rather than keeping the previous one.
        assertNull(il.getBgImage());
    }
}
