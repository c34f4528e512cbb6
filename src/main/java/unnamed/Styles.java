/*
 * Holds the application's shared look-and-feel table: fonts, background painters, named Style
 * objects, and static slots typed Controller, GameCanvas, MIDlet and RenderThread. Static
 * initialisation runs in textual order. Fonts and painters come first, then the registry
 * Hashtable, then the static block whose registerStyles builds each style and files it by name,
 * and only after that fallbackStyle, focusedStyle and the two commands. Callers find styles by
 * exact name through getStyle, by controller name through resolveStyleFor, or through selector
 * keys built from an item's style name, its parent's name and its own name in
 * resolveSelectorStyle, which writes its answers back into the same registry as cache entries.
 * loadImage keeps a lazily created image cache, and clearStyles empties that cache and calls reset
 * on each registry value.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Non-instantiable holder of static state: every member is static, and the private constructor
 * below blocks instances.
 */
public final class Styles {
  /**
   * Null until loadImage is first asked to cache, then maps resource names to Image objects;
   * clearStyles empties it but keeps the table itself. Being static, it is one cache shared by
   * every caller of loadImage.
   */
  protected static Hashtable imageCache;

  /**
   * Medium bold fonts from the MIDP font factory: the three proportional fields ask for the same
   * face, style and size, and so do the two system-face fields, so they differ only by the field
   * name callers use.
   */
  public static final Font proportionalBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  public static final Font proportionalBoldFontB = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  /**
   * Same request as systemBoldFontB below; both ask for the system face, bold, medium.
   */
  public static final Font systemBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  public static final Font proportionalBoldFontC = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  public static final Font systemBoldFontB = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  /**
   * This is the only font here that is not medium.
   */
  public static final Font largeProportionalBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

  /**
   * Shared painter objects; being static finals initialised above the static block, they already
   * hold their objects when registerStyles passes them into screenstyle, sendscreenstyle,
   * listscreenstyle and filterpopupstyle, which all reference this one instance.
   */
  public static final Painter lightSolidBackground =
      new SolidBackground(new ColorValue(14676215, false));

  /**
   * Graphics.SOLID is the MIDP solid stroke style constant; the other GradientLine arguments are
   * passed through as written.
   */
  public static final Painter gradientBlueBackground =
      new GradientLine(4760561, 9752063, Graphics.SOLID, 0, 100, true);

  /**
   * Read by linkFocusedBackground below, so it must stay declared above that field.
   */
  public static final Painter whiteRoundedBackground =
      new RoundedBackground(-1, 10, 10);
  public static final Painter greyGradientBackground =
      new GradientLine(3289650, 12500670, Graphics.SOLID, 0, 50, true);
  public static final Painter midGradientBackground =
      new GradientLine(4934475, 6316128, Graphics.SOLID, 0, 50, true);
  public static final Painter blueRoundedBackground =
      new RoundedBackground(255, 8, 8);
  /**
   * Read by linkFocusedBackground and used as the background of buttonstylefocused; both hold this
   * same instance.
   */
  public static final Painter darkGradientBackground =
      new GradientLine(657930, 4408131, Graphics.SOLID, 0, 50, true);

  /**
   * Background shared by buttonstyle and linkstyle, which both reference this one object rather
   * than building their own.
   */
  public static final Painter darkRoundedBackground =
      new RoundedBackground(4408131, 8, 8);
  public static final Painter darkSolidBackground =
      new SolidBackground(new ColorValue(3040430, false));
  public static final Painter blackGradientBackground =
      new GradientLine(0, 5658218, Graphics.SOLID, 0, 100, true);
  /**
   * Combines two painters declared above it. Static initialisers run in textual order, and reading
   * either by simple name before its declaration would be rejected as an illegal forward
   * reference, so this field must stay below both. It becomes the background of linkstylefocused.
   */
  public static final Painter linkFocusedBackground = new BlendLayer(whiteRoundedBackground,
                                                          -1, darkGradientBackground,
                                                          new DimensionValue(255, false));
  /**
   * These constants are null. Passing them as a background or border argument means "none".
   */
  public static final Painter noBackground = null;
  public static final Widget noBorder = null;

  /**
   * Style slots, all null until the static block runs registerStyles, which assigns them and files
   * each object in styleRegistry. Because they are public and non-final, reassigning a field later
   * changes what the field returns but not the object already stored in the registry.
   */
  public static Style defaultStyle;
  public static Style browserTextBoldItalicStyle;
  public static Style htmlBrowserStyle;
  public static Style imageStyle;
  public static Style browserTextBoldStyle;
  public static Style menuBarStyle;
  public static Style browserTextItalicStyle;
  public static Style titleTextStyle;
  public static Style browserOptionStyle;
  public static Style leftCommandStyle;
  public static Style screenStyle;
  public static Style scrollBarStyle;
  public static Style browserOptionItemStyle;
  public static Style browserStyle;
  public static Style rssDescriptionAlertStyle;

  public static Style sendScreenStyle;
  public static Style menuStyle;
  public static Style browserTextStyle;
  public static Style browserChoiceGroupExclusiveStyle;
  public static Style browserRadioStyle;
  public static Style rightCommandStyle;
  public static Style browserTextCodeStyle;
  public static Style browserChoiceGroupMultipleStyle;
  public static Style browserCheckboxStyle;
  public static Style gaugeStyle;
  public static Style listScreenStyle;
  public static Style titleStyle;

  public static Style keyDimensionStyle;
  public static Style keySpaceDimensionStyle;
  public static Style keyBlankStyle;
  public static Style keyboardStyle;
  public static Style keyboardViewStyle;
  public static Style keyboardViewHeaderStyle;

  public static Style labelStyle;
  public static Style filterTextFieldStyle;

  public static Style keyPressedStyle;
  public static Style keyFocusedStyle;
  public static Style keySpacePressedStyle;
  public static Style keySpaceFocusedStyle;
  public static Style keyRowFocusedStyle;
  public static Style keyboardViewSubmitFocusedStyle;
  public static Style keyboardViewSubmitPressedStyle;
  public static Style keyboardViewDisplayFocusedStyle;
  public static Style buttonStyleFocused;
  public static Style linkStyleFocused;
  public static Style menuItemFocusedStyle;
  public static Style browserLinkFocusedStyle;
  public static Style listItemFocusedStyle;
  public static Style labelStyle2;
  public static Style additionalTextLabelStyle;
  public static Style browserChoiceGroupPopupFocusedStyle;
  public static Style filterPopupStyle;
  public static Style horizontalChoiceFocusedStyle;
  public static Style phoneFocusedStyle;
  public static Style directItemFocusedStyle;
  public static Style filterChoiceStyleFocused;
  public static Style screenItemFocusedStyle;
  public static Style screenChoiceExclusiveStyle;
  public static Style screenChoicePopupStyle;
  public static Style screenChoiceImplicitStyle;
  public static Style browserChoiceGroupPopupStyle;
  public static Style textFieldStyle;
  public static Style additionalTextStyle;
  public static Style filterChoiceStyle;
  public static Style buttonStyle;
  public static Style phoneFieldStyle;
  public static Style browserInputFocusedStyle;
  public static Style listItemStyle;
  public static Style menuItemStyle;
  public static Style browserLinkStyle;
  public static Style directInputFieldStyle;
  public static Style screenChoiceItemStyle;
  public static Style linkStyle;
  public static Style horizontalChoiceStyle;
  public static Style browserInputStyle;

  public static Style keyStyle;
  public static Style keySpaceStyle;
  public static Style keyShiftStyle;
  public static Style keyDeleteStyle;
  public static Style keyClearStyle;
  public static Style keyAbcStyle;
  public static Style key123Style;
  public static Style keyRowStyle;
  public static Style keyboardViewSubmitStyle;
  public static Style keyboardViewDisplayStyle;
  /**
   * Name-to-Style table filled by registerStyles and later extended with cached selector keys by
   * resolveSelectorStyle; 85 is only the initial capacity, since a Hashtable grows as entries are
   * added. It is declared above the static block so it exists when registerStyles starts putting
   * into it; placed below, it would still be null there and the first put would throw
   * NullPointerException.
   */
  static final Hashtable styleRegistry = new Hashtable(85);

  static {
    // Runs after every field declared above has been initialised, and before fallbackStyle,
    // focusedStyle and the commands below, which are therefore still null while styles are being
    // built.
    registerStyles();
  }

  /**
   * Copies the reference defaultStyle holds at this moment. Declared after the static block, it
   * receives the style registerStyles created; declared above that block it would have captured
   * null. Later reassignment of defaultStyle does not update it.
   */
  public static Style fallbackStyle = defaultStyle;


  /**
   * Built here rather than in registerStyles and never put into styleRegistry, so
   * getStyle("focused") returns null and clearStyles never resets it. Its SolidBackground is given
   * a plain int where the other solid backgrounds get a ColorValue, and its arrays hold a single
   * key/value pair.
   */
  public static Style focusedStyle = new Style("focused", 0, new SolidBackground(0),
                                               null, new short[] {(short)-17},
                                               new Object[] {new ColorValue(16777215, false)});
  /**
   * No initialisers, so these start null and nothing in this class assigns them; resolveStyleFor
   * takes its controller as a parameter rather than reading activeController.
   */
  public static Controller activeController;
  public static GameCanvas screenManager;
  public static MIDlet midlet;
  public static RenderThread renderThread;

  /**
   * Private so no instance can be made; all state lives in static fields.
   */
  private Styles() {
  }

  /**
   * Builds each named style, then files it under its name. Each Style call passes a name, an int,
   * a background, a border, and a short array plus an Object array of the same length, so the n-th
   * short is paired with the n-th object; imagestyle alone passes null for both arrays. Order
   * matters: many styles store other styles as values (buttonstyle holds buttonstylefocused,
   * filterchoicestyle holds filterpopupstyle), and the field is read when the array is built, so a
   * referenced style must be assigned on an earlier line or null is stored instead.
   */
  private static final void registerStyles() {
    // Uses the null background and border constants with empty arrays, so it carries no pairs;
    // lookups that find nothing else end with this style.
    defaultStyle =
      new Style("default", 0, noBackground, noBorder, new short[0],
                new Object[0]);
    browserTextBoldItalicStyle =
      new Style("browsertextbolditalic", 0, null, null, new short[] {(short)209, (short)-14},
                new Object[] {Style.FALSE_BOXED, new Integer(Font.STYLE_BOLD | Font.STYLE_ITALIC)});
    // Key 39 takes a freshly created object in each style that uses it: a WrapLayout here, an
    // AnimatedBar in gaugestyle, an ImageSwitcher in the horizontal choice styles and a RowLayout
    // in the key row styles.
    htmlBrowserStyle =
      new Style("htmlbrowser", 0, null, null, new short[] {(short)39, (short)-15},
                new Object[] {new WrapLayout(), new Integer(Font.SIZE_MEDIUM)});

    // The only style built with null arrays rather than empty ones; it is put under imagestyle
    // twice, the second put replacing the entry with the same object.
    imageStyle = new Style("imagestyle", 2051, null, null, null, null);

    browserTextBoldStyle =
      new Style("browsertextbold", 0, null, null, new short[] {(short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.STYLE_BOLD), new ColorValue(1381653, false), new Integer(Font.SIZE_MEDIUM)});
    // Uses an Outline border where most framed styles use BorderStyle; its GradientLine is a new
    // instance owned by this style, not one of the shared static painters above.
    menuBarStyle =
      new Style("menubar", 2048, new GradientLine(13750223, 11118760, Graphics.SOLID, 0, 50, true),
                new Outline(7237230, 1),
                new short[] {(short)-16, (short)-17, (short)-15, (short)-6},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new ColorValue(14474460, false),
                new Integer(Font.SIZE_SMALL), new DimensionValue(1, false)});
    browserTextItalicStyle =
      new Style("browsertextitalic", 0, null, null, new short[] {(short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.STYLE_ITALIC), new ColorValue(1381653, false), new Integer(Font.SIZE_MEDIUM)});
    // Filed under the key title although the field is titleTextStyle; the style named titlestyle
    // is the separate titleStyle built further down.
    titleTextStyle =
      new Style("title", 2051, new GradientLine(0, 8750469, Graphics.SOLID, 0, 50, true),
                new Margin(0, 0, 1, 0, 0),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-10, (short)-9, (short)-5},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(14474460, false), new Integer(Font.SIZE_LARGE),
                new DimensionValue(2, false),
                new DimensionValue(2, false),
                new DimensionValue(1, false)});
    // browseroption, browseroptionitem, browser, rssdescriptionalert, browserchoicegroupexclusive,
    // browserradio, browserchoicegroupmultiple and browsercheckbox each consist of this one pair,
    // Style.FALSE_BOXED under 209, yet each is its own Style object under its own name.
    browserOptionStyle =
      new Style("browseroption", 2049, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    // leftcommand and rightcommand carry identical pairs and differ only in the int passed second,
    // 0 here versus 2 there.
    leftCommandStyle =
      new Style("leftcommand", 0, null, null, new short[] {(short)32712, (short)-14, (short)-17, (short)-15},
                new Object[] {new DimensionValue(0, false), new Integer(Font.STYLE_BOLD),
                new ColorValue(3815994, false), new Integer(Font.SIZE_MEDIUM)});
    // screenstyle, sendscreenstyle and listscreenstyle share the lightSolidBackground object and
    // the same first five pairs. screenstyle adds a SlideImages under 62, and listscreenstyle adds
    // its own SlideImages plus the /checkedbox.png and /box.png paths under 9 and 10.
    screenStyle =
      new Style("screenstyle", 0, lightSolidBackground, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-6, (short)62},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(10526880, false),
                new Integer(Font.SIZE_MEDIUM),
                new DimensionValue(2, false), new SlideImages()});
    scrollBarStyle =
      new Style("scrollbar", 0, null, null, new short[] {(short)119, (short)120},
                new Object[] {new DimensionValue(3, false), new ColorValue(1017261, false)});
    browserOptionItemStyle =
      new Style("browseroptionitem", 0, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    browserStyle =
      new Style("browser", 0, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    rssDescriptionAlertStyle =
      new Style("rssdescriptionalert", 0, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    sendScreenStyle =
      new Style("sendscreenstyle", 0, lightSolidBackground, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-6},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(10526880, false),
                new Integer(Font.SIZE_MEDIUM),
                new DimensionValue(2, false)});

    menuStyle =
      new Style("menu", 0, new SolidBackground(new ColorValue(15841159, false)),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-16, (short)-17, (short)-15, (short)-5, (short)-2},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new ColorValue(10213887, false),
                new Integer(Font.SIZE_MEDIUM),
                new DimensionValue(5, false), new DimensionValue(0, false)});
    // browsertext, browsertextbold, browsertextitalic, browserinput and browserinputfoc pass the
    // same ColorValue argument under -17; only the bold and italic variants add a font style under
    // -14.
    browserTextStyle =
      new Style("browsertext", 0, null, null, new short[] {(short)-17, (short)-15},
                new Object[] {new ColorValue(1381653, false), new Integer(Font.SIZE_MEDIUM)});

    browserChoiceGroupExclusiveStyle =
      new Style("browserchoicegroupexclusive", 0, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    browserRadioStyle =
      new Style("browserradio", 0, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    rightCommandStyle =
      new Style("rightcommand", 2, null, null, new short[] {(short)32712, (short)-14, (short)-17, (short)-15},
                new Object[] {new DimensionValue(0, false), new Integer(Font.STYLE_BOLD),
                new ColorValue(3815994, false), new Integer(Font.SIZE_MEDIUM)});
    // Pairs FALSE_BOXED under 209 with the monospace face under -16, and sets no colour or size of
    // its own.
    browserTextCodeStyle =
      new Style("browsertextcode", 0, null, null, new short[] {(short)209, (short)-16},
                new Object[] {Style.FALSE_BOXED, new Integer(Font.FACE_MONOSPACE)});

    browserChoiceGroupMultipleStyle =
      new Style("browserchoicegroupmultiple", 0, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    browserCheckboxStyle =
      new Style("browsercheckbox", 0, null, null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    // The image names start with '/', the resource path form that loadImage hands to
    // Image.createImage. The numbers under 282 and 283 are written as new Integer because the
    // value array is Object[] and each entry must be an object.
    gaugeStyle =
      new Style("gaugestyle", 0, null, null,
                new short[] {(short)39, (short)281, (short)284, (short)280, (short)282, (short)283},
                new Object[] {new AnimatedBar(), "/margin.png", "/middle.png", "/rest.png",
                new Integer(10), new Integer(3)});

    listScreenStyle =
      new Style("listscreenstyle", 0, lightSolidBackground, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-6, (short)62, (short)9, (short)10},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(10526880, false),
                new Integer(Font.SIZE_MEDIUM),
                new DimensionValue(2, false), new SlideImages(), "/checkedbox.png", "/box.png"});

    // Framed by a BorderStyle but given no background, unlike the title style above, which has a
    // GradientLine background and a Margin border.
    titleStyle =
      new Style("titlestyle", 2051, null, new BorderStyle(3355443, 1, 10, 10),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-10, (short)-7, (short)-8, (short)-9, (short)261},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(14474460, false),
                new Integer(Font.SIZE_LARGE), new DimensionValue(1, false), new DimensionValue(17, false),
                new DimensionValue(17, false), new DimensionValue(1, false), Style.TRUE_BOXED});

    // keydimension and keyblank carry identical pairs, 15 under both 144 and 58, yet are separate
    // instances filed under separate names.
    keyDimensionStyle =
      new Style("keydimension", 0, null, null, new short[] {(short)144, (short)58},
                new Object[] {new DimensionValue(15, true), new DimensionValue(15, true)});
    // Same keys as keydimension, but 58 holds 45, three times the 15 the other key styles use;
    // keyspacepressed, keyspacefocused and keyspace repeat that 45.
    keySpaceDimensionStyle =
      new Style("keyspacedimension", 0, null, null, new short[] {(short)144, (short)58},
                new Object[] {new DimensionValue(15, true), new DimensionValue(45, true)});
    keyBlankStyle =
      new Style("keyblank", 0, null, null, new short[] {(short)144, (short)58},
                new Object[] {new DimensionValue(15, true), new DimensionValue(15, true)});

    keyboardStyle =
      new Style("keyboard", 0, null, null, new short[] {(short)-5, (short)-4, (short)-6},
                new Object[] {new DimensionValue(3, true), new DimensionValue(3, true), new DimensionValue(0, false)});
    keyboardViewStyle =
      new Style("keyboardview", 51, new SolidBackground(new ColorValue(16777215, false)), null,
                new short[] {(short)-6},
                new Object[] {new DimensionValue(0, false)});
    keyboardViewHeaderStyle =
      new Style("keyboardviewheader", 0, null, null, new short[] {(short)4, (short)-6, (short)381},
                new Object[] {new Integer(2), new DimensionValue(0, false),
                Style.TRUE_BOXED});

    // Assigned before every style that stores it under key 3, among them horizontalchoicefocused,
    // directitemfocused, screenitemfocused, the screen choice styles, textfieldstyle and both
    // filter choice styles; moving it lower would store null in each of them.
    labelStyle =
      new Style("labelstyle", 512, null, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(1017261, false),
                new Integer(Font.SIZE_MEDIUM)});

    // Built before filterpopupstyle, filterchoicestylefocused and filterchoicestyle, which all
    // store it; it pairs the resource path /search.png with key 190.
    filterTextFieldStyle =
      new Style("filtertextfieldstyle", 2049, new SolidBackground(new ColorValue(16777215, false)),
                new BorderStyle(0, 1, 1, 1),
                new short[] {(short)261, (short)29, (short)-2, (short)-3, (short)190},
                new Object[] {Style.TRUE_BOXED, Style.TRUE_BOXED, new DimensionValue(2, false),
                new DimensionValue(2, false), "/search.png"});

    // Must precede key, keyshift, keydelete, keyclear, keyabc and key123, which store it under
    // 292; its pairs list -17 and -15 before 32712, the reverse of keyfocused's order, with
    // matching values.
    keyPressedStyle =
      new Style("keypressed", 51, new SolidBackground(new ColorValue(0, false)),
                new Outline(0, 1),
                new short[] {(short)-17, (short)-15, (short)32712,
                (short)388, (short)144, (short)58},
                new Object[] {new ColorValue(16777215, false), new Integer(Font.SIZE_LARGE),
                new DimensionValue(1, true),
                new Integer(51),
                new DimensionValue(15, true), new DimensionValue(15, true)});

    // Stored under key 1 by key, keyshift, keydelete, keyclear, keyabc and key123, so all six
    // share this one focused instance along with the one keypressed instance.
    keyFocusedStyle =
      new Style("keyfocused", 51, null, new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)388, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new Integer(51), new DimensionValue(15, true),
                new DimensionValue(15, true)});

    // Differs from keypressed by having no 388 pair and 45 rather than 15 under 58; keyspace
    // stores it under 292.
    keySpacePressedStyle =
      new Style("keyspacepressed", 51, new SolidBackground(new ColorValue(0, false)),
                new Outline(0, 1),
                new short[] {(short)-17, (short)-15, (short)32712,
                (short)144, (short)58},
                new Object[] {new ColorValue(16777215, false), new Integer(Font.SIZE_LARGE),
                new DimensionValue(1, true), new DimensionValue(15, true),
                new DimensionValue(45, true)});
    // Stored under 1 by keyspace; the same pairs as keyspacepressed except that it has no
    // background and uses a different ColorValue under -17.
    keySpaceFocusedStyle =
      new Style("keyspacefocused", 51, null, new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new DimensionValue(15, true), new DimensionValue(45, true)});
    // Stored under key 1 by keyrow; each of the two uses its own new RowLayout instance.
    keyRowFocusedStyle =
      new Style("keyrowfocused", 3, null, null, new short[] {(short)39, (short)-6},
                new Object[] {new RowLayout(), new DimensionValue(0, false)});
    // keyboardviewsubmitfocused and keyboardviewsubmitpressed carry the same pairs;
    // keyboardviewsubmit stores the first under 1 and the second under 292.
    keyboardViewSubmitFocusedStyle =
      new Style("keyboardviewsubmitfocused", 48, null, new Outline(0, 1),
                new short[] {(short)32712, (short)144, (short)58, (short)388},
                new Object[] {new DimensionValue(1, true), new DimensionValue(15, true), new DimensionValue(15, true),
                new Integer(51)});
    keyboardViewSubmitPressedStyle =
      new Style("keyboardviewsubmitpressed", 48, null, new Outline(0, 1),
                new short[] {(short)32712, (short)144, (short)58, (short)388},
                new Object[] {new DimensionValue(1, true), new DimensionValue(15, true), new DimensionValue(15, true),
                new Integer(51)});

    // Stored under 1 by keyboardviewdisplay, which repeats all four of these pairs with the same
    // values.
    keyboardViewDisplayFocusedStyle =
      new Style("keyboardviewdisplayfocused", 2096, null, new Outline(0, 1),
                new short[] {(short)32712, (short)388, (short)369, (short)412},
                new Object[] {new DimensionValue(1, true), new Integer(49), new Integer(1), new Integer(1)});

    // Shares the darkGradientBackground object; buttonstyle, built later, stores this style under
    // 1 and differs from it in background and in the ColorValue under -17.
    buttonStyleFocused =
      new Style("buttonstylefocused", 2051, darkGradientBackground,
                new BorderStyle(7237230, 1, 8, 8),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(60672, false), new Integer(Font.SIZE_MEDIUM)});

    // Differs from buttonstylefocused only in the int passed second, 1 versus 2051, and in using
    // the linkFocusedBackground blend painter.
    linkStyleFocused =
      new Style("linkstylefocused", 1, linkFocusedBackground,
                new BorderStyle(7237230, 1, 8, 8),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(60672, false), new Integer(Font.SIZE_MEDIUM)});

    // Stored under 1 by menuitem, built later; it adds a solid background and a BorderStyle while
    // keeping the same -7 and -8 dimensions of 2 that menuitem sets.
    menuItemFocusedStyle =
      new Style("menuitemfocused", 2048, new SolidBackground(new ColorValue(1017261, false)),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)-8},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_PLAIN),
                new ColorValue(16777215, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false),
                new DimensionValue(2, false)});

    browserLinkFocusedStyle =
      new Style("browserlinkfocused", 0, null, null, new short[] {(short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.STYLE_BOLD), new ColorValue(16711680, false), new Integer(Font.SIZE_MEDIUM)});

    // Stored under 1 by listitem; it sets -5 to 1, which listitem does not, and both use 1 under
    // 32712 and 3 under -6.
    listItemFocusedStyle =
      new Style("listitemfocused", 2048, new SolidBackground(new ColorValue(1017261, false)),
                new BorderStyle(8881798, 1, 10, 10),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-5, (short)32712, (short)-6},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(16777215, false),
                new Integer(Font.SIZE_MEDIUM),
                new DimensionValue(1, false),
                new DimensionValue(1, false),
                new DimensionValue(3, false)});
    // Filed under the shortened name browserinputfoc, so getStyle needs that exact key;
    // browserinput stores it under 1 and uses 2 under -6 and a border width of 1 where this uses 1
    // and 2.
    browserInputFocusedStyle =
      new Style("browserinputfoc", 2049, null, new BorderStyle(1321040, 2, 10, 10),
                new short[] {(short)-6, (short)209, (short)-17, (short)-15},
                new Object[] {new DimensionValue(1, false), Style.FALSE_BOXED,
                new ColorValue(1381653, false), new Integer(Font.SIZE_MEDIUM)});

    // Used under key 3 by phonefocused and phonefieldstyle in place of labelStyle.
    labelStyle2 =
      new Style("labelstyle2", 0, null, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(1118481, false),
                new Integer(Font.SIZE_MEDIUM)});
    // Built before additionaltextstyle, which stores it under key 3.
    additionalTextLabelStyle =
      new Style("additionaltextlabelstyle", 0, null, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD), new ColorValue(1017261, false),
                new Integer(Font.SIZE_MEDIUM)});
    // Built before browserchoicegrouppopup, which stores it under 1.
    browserChoiceGroupPopupFocusedStyle =
      new Style("browserchoicegrouppopupfocused", 0, new SolidBackground(new ColorValue(12632256, false)),
                null, new short[] {(short)209},
                new Object[] {Style.FALSE_BOXED});
    // Holds filtertextfieldstyle under 244 and is itself held under 245 by both filter choice
    // styles, so the build order must be text field, then popup, then the choice styles.
    filterPopupStyle =
      new Style("filterpopupstyle", 0, lightSolidBackground, null,
                new short[] {(short)116, (short)-5, (short)32712, (short)-6, (short)244},
                new Object[] {Style.TRUE_BOXED, new DimensionValue(0, false),
                new DimensionValue(10, false), new DimensionValue(5, false), filterTextFieldStyle});
    // Its ImageSwitcher under 39 and the /arrow-left.png and /arrow-right.png paths under 57 and
    // 56 are repeated in horizontalchoice, which stores this style under 1; each of the two gets
    // its own ImageSwitcher instance.
    horizontalChoiceFocusedStyle =
      new Style("horizontalchoicefocused", 2048, new RoundedBackground(16777215, 8, 8),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)3, (short)132,
                (short)39, (short)57, (short)56, (short)310},
                new Object[] {new Integer(Font.FACE_SYSTEM), new Integer(Font.STYLE_BOLD),
                new ColorValue(60672, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false),
                labelStyle, Style.TRUE_BOXED, new ImageSwitcher(),
                "/arrow-left.png", "/arrow-right.png", Style.TRUE_BOXED});
    // Built before phonefieldstyle, which stores it under 1; both use labelStyle2 rather than
    // labelStyle under 3.
    phoneFocusedStyle =
      new Style("phonefocused", 2048, new SolidBackground(new ColorValue(16777215, false)),
                new BorderStyle(7829110, 1, 5, 5),
                new short[] {(short)3, (short)29, (short)-16, (short)-14, (short)-17, (short)-15, (short)-7},
                new Object[] {labelStyle2, Style.TRUE_BOXED, new Integer(Font.FACE_SYSTEM),
                new Integer(Font.STYLE_BOLD), new ColorValue(15568963, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false)});
    // Built before directinputfieldstyle, which stores it under 1 as its second pair.
    directItemFocusedStyle =
      new Style("directitemfocused", 2048, new SolidBackground(new ColorValue(16777215, false)),
                new BorderStyle(7829110, 1, 5, 5),
                new short[] {(short)29, (short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)3},
                new Object[] {Style.TRUE_BOXED, new Integer(Font.FACE_SYSTEM), new Integer(Font.STYLE_BOLD),
                new ColorValue(15568963, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false),
                labelStyle});
    filterChoiceStyleFocused =
      new Style("filterchoicestylefocused", 2049, new RoundedBackground(16777215, 8, 8),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-7, (short)-6, (short)-16, (short)-14, (short)-17, (short)-15,
                (short)3, (short)244, (short)245},
                new Object[] {new DimensionValue(3, false), new DimensionValue(3, false), new Integer(Font.FACE_SYSTEM),
                new Integer(Font.STYLE_BOLD), new ColorValue(14516275, false),
                new Integer(Font.SIZE_MEDIUM), labelStyle,
                filterTextFieldStyle, filterPopupStyle});
    // Stored under 1 by screenchoicepopup, textfieldstyle and screenchoiceitem, so all three share
    // this one instance.
    screenItemFocusedStyle =
      new Style("screenitemfocused", 2048, new SolidBackground(new ColorValue(16777215, false)),
                new BorderStyle(7829110, 1, 5, 5),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)3},
                new Object[] {new Integer(Font.FACE_SYSTEM), new Integer(Font.STYLE_BOLD),
                new ColorValue(15568963, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false),
                labelStyle});
    // Pairs the /radchk.png and /radunchk.png paths with keys 11 and 12; screenchoiceimplicit uses
    // keys 9 and 10 with the same box paths as listscreenstyle.
    screenChoiceExclusiveStyle =
      new Style("screenchoiceexclusive", 2048, null, null,
                new short[] {(short)11, (short)12, (short)3},
                new Object[] {"/radchk.png", "/radunchk.png", labelStyle});
    // Stores the /popup.png path under 13 and sets no font size under -15, unlike most framed
    // styles here.
    screenChoicePopupStyle =
      new Style("screenchoicepopup", 2048, new RoundedBackground(15592941, 8, 8),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-16, (short)-14, (short)-17, (short)3, (short)32712,
                (short)13, (short)310, (short)1},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(1017261, false),
                labelStyle, new DimensionValue(1, false), "/popup.png",
                Style.TRUE_BOXED, screenItemFocusedStyle});

    screenChoiceImplicitStyle =
      new Style("screenchoiceimplicit", 2048, null, null,
                new short[] {(short)9, (short)10, (short)3},
                new Object[] {"/checkedbox.png", "/box.png", labelStyle});
    browserChoiceGroupPopupStyle =
      new Style("browserchoicegrouppopup", 0, new SolidBackground(new ColorValue(16777215, false)),
                null, new short[] {(short)209, (short)1},
                new Object[] {Style.FALSE_BOXED, browserChoiceGroupPopupFocusedStyle});

    textFieldStyle =
      new Style("textfieldstyle", 2048, new SolidBackground(new ColorValue(15132390, false)),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)3, (short)1},
                new Object[] {new Integer(Font.FACE_SYSTEM), new Integer(Font.STYLE_BOLD),
                new ColorValue(14516275, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false),
                labelStyle, screenItemFocusedStyle});
    // Besides menubar, the only style here that asks for Font.SIZE_SMALL; it stores
    // additionaltextlabelstyle under 3.
    additionalTextStyle =
      new Style("additionaltextstyle", 512, null, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)3},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_PLAIN),
                new ColorValue(3355443, false),
                new Integer(Font.SIZE_SMALL), additionalTextLabelStyle});
    // Needs filterchoicestylefocused, filtertextfieldstyle and filterpopupstyle already built, and
    // stores them under 1, 244 and 245.
    filterChoiceStyle =
      new Style("filterchoicestyle", 2048, new SolidBackground(new ColorValue(15132390, false)),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)3, (short)1,
                (short)244, (short)245},
                new Object[] {new Integer(Font.FACE_SYSTEM), new Integer(Font.STYLE_BOLD), new ColorValue(14516275, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false), labelStyle,
                filterChoiceStyleFocused, filterTextFieldStyle, filterPopupStyle});

    // buttonstyle and linkstyle share the darkRoundedBackground object and identical pairs apart
    // from the focused style under 1 and the int passed second.
    buttonStyle =
      new Style("buttonstyle", 2051, darkRoundedBackground,
                new BorderStyle(7237230, 1, 8, 8),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)1},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(14474460, false),
                new Integer(Font.SIZE_MEDIUM), buttonStyleFocused});

    // Lists its focused style first, under key 1; the pairs still line up index by index with the
    // value array.
    phoneFieldStyle =
      new Style("phonefieldstyle", 2048, new SolidBackground(new ColorValue(15132390, false)),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)1, (short)3, (short)29, (short)-16, (short)-14, (short)-17, (short)-15, (short)-7},
                new Object[] {phoneFocusedStyle, labelStyle2, Style.TRUE_BOXED,
                new Integer(Font.FACE_SYSTEM), new Integer(Font.STYLE_BOLD),
                new ColorValue(14516275, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false)});

    browserInputStyle =
      new Style("browserinput", 2049, null, new BorderStyle(1987926, 1, 10, 10),
                new short[] {(short)209, (short)-6, (short)1, (short)-17, (short)-15},
                new Object[] {Style.FALSE_BOXED, new DimensionValue(2, false),
                browserInputFocusedStyle,
                new ColorValue(1381653, false), new Integer(Font.SIZE_MEDIUM)});
    listItemStyle =
      new Style("listitem", 2048, new SolidBackground(new ColorValue(16777215, false)),
                new BorderStyle(8881798, 1, 10, 10),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)32712, (short)-6, (short)1},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(1017261, false),
                new Integer(Font.SIZE_MEDIUM),
                new DimensionValue(1, false),
                new DimensionValue(3, false),
                listItemFocusedStyle});
    menuItemStyle =
      new Style("menuitem", 0, null, null, new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)-8, (short)1},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_PLAIN),
                new ColorValue(4408135, false), new Integer(Font.SIZE_MEDIUM),
                new DimensionValue(2, false), new DimensionValue(2, false),
                menuItemFocusedStyle});
    browserLinkStyle =
      new Style("browserlink", 0, null, null, new short[] {(short)-14, (short)-17, (short)-15, (short)1},
                new Object[] {new Integer(Font.STYLE_BOLD), new ColorValue(255, false), new Integer(Font.SIZE_MEDIUM),
                browserLinkFocusedStyle});
    directInputFieldStyle =
      new Style("directinputfieldstyle", 2048, new SolidBackground(new ColorValue(15132390, false)),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)29, (short)1, (short)-16, (short)-14, (short)-17, (short)-15, (short)-7, (short)3},
                new Object[] {Style.TRUE_BOXED, directItemFocusedStyle, new Integer(Font.FACE_SYSTEM), new Integer(Font.STYLE_BOLD),
                new ColorValue(14516275, false),
                new Integer(Font.SIZE_MEDIUM), new DimensionValue(2, false),
                labelStyle});
    screenChoiceItemStyle =
      new Style("screenchoiceitem", 2048, null, null,
                new short[] {(short)-16, (short)-14, (short)-17, (short)32712, (short)1},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(1017261, false),
                new DimensionValue(1, false), screenItemFocusedStyle});

    linkStyle =
      new Style("linkstyle", 1, darkRoundedBackground,
                new BorderStyle(7237230, 1, 8, 8),
                new short[] {(short)-16, (short)-14, (short)-17, (short)-15, (short)1},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(14474460, false),
                new Integer(Font.SIZE_MEDIUM), linkStyleFocused});
    horizontalChoiceStyle =
      new Style("horizontalchoice", 2048, new RoundedBackground(15592941, 8, 8),
                new BorderStyle(8881798, 1, 5, 5),
                new short[] {(short)-16, (short)-14, (short)-17, (short)3, (short)132, (short)39,
                (short)57, (short)56, (short)310, (short)1},
                new Object[] {new Integer(Font.FACE_PROPORTIONAL), new Integer(Font.STYLE_BOLD),
                new ColorValue(10526880, false),
                labelStyle, Style.TRUE_BOXED, new ImageSwitcher(),
                "/arrow-left.png", "/arrow-right.png",
                Style.TRUE_BOXED, horizontalChoiceFocusedStyle});

    // Its 32712, -17, -15 and 388 pairs match keyfocused; the extra 292 and 1 entries hold
    // keypressed and keyfocused, so the order of those two objects in the value array decides
    // which key each is filed under.
    keyStyle =
      new Style("key", 51, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)388, (short)292,
                (short)1, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new Integer(51), keyPressedStyle, keyFocusedStyle,
                new DimensionValue(15, true),
                new DimensionValue(15, true)});
    // Unlike key it has no 388 pair, so its arrays have seven entries; its pressed and focused
    // styles are the keyspace variants with 45 under 58.
    keySpaceStyle =
      new Style("keyspace", 51, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)292,
                (short)1, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                keySpacePressedStyle, keySpaceFocusedStyle,
                new DimensionValue(15, true), new DimensionValue(45, true)});
    // keyshift, keydelete, keyclear, keyabc and key123 are built from the same arguments as key,
    // each as its own Style instance distinguished only by its name.
    keyShiftStyle =
      new Style("keyshift", 51, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)388, (short)292,
                (short)1, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new Integer(51), keyPressedStyle, keyFocusedStyle,
                new DimensionValue(15, true), new DimensionValue(15, true)});
    keyDeleteStyle =
      new Style("keydelete", 51, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)388, (short)292,
                (short)1, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new Integer(51), keyPressedStyle, keyFocusedStyle,
                new DimensionValue(15, true), new DimensionValue(15, true)});
    keyClearStyle =
      new Style("keyclear", 51, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)388, (short)292,
                (short)1, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new Integer(51), keyPressedStyle, keyFocusedStyle,
                new DimensionValue(15, true), new DimensionValue(15, true)});

    keyAbcStyle =
      new Style("keyabc", 51, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)388, (short)292,
                (short)1, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new Integer(51), keyPressedStyle, keyFocusedStyle,
                new DimensionValue(15, true), new DimensionValue(15, true)});

    key123Style =
      new Style("key123", 51, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)-17, (short)-15, (short)388, (short)292,
                (short)1, (short)144, (short)58},
                new Object[] {new DimensionValue(1, true), new ColorValue(0, false), new Integer(Font.SIZE_LARGE),
                new Integer(51), keyPressedStyle, keyFocusedStyle,
                new DimensionValue(15, true), new DimensionValue(15, true)});

    // Stores keyrowfocused under 1, which is why that style is built earlier in this method.
    keyRowStyle =
      new Style("keyrow", 3, null, null,
                new short[] {(short)39, (short)-6, (short)1},
                new Object[] {new RowLayout(), new DimensionValue(0, false), keyRowFocusedStyle});
    // Lists 1 before 292, the reverse of key's order; the pairing still holds index by index, so
    // the focused style sits under 1 and the pressed style under 292.
    keyboardViewSubmitStyle =
      new Style("keyboardviewsubmit", 48, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)144, (short)58, (short)388, (short)1, (short)292},
                new Object[] {new DimensionValue(1, true), new DimensionValue(15, true), new DimensionValue(15, true),
                new Integer(51), keyboardViewSubmitFocusedStyle, keyboardViewSubmitPressedStyle});
    keyboardViewDisplayStyle =
      new Style("keyboardviewdisplay", 2096, null,
                new Outline(0, 1),
                new short[] {(short)32712, (short)388, (short)369, (short)412, (short)1},
                new Object[] {new DimensionValue(1, true), new Integer(49), new Integer(1),
                new Integer(1), keyboardViewDisplayFocusedStyle});

    // Files each style under the same string passed as its first constructor argument, so getStyle
    // finds each by that name; the order of puts does not matter because a Hashtable keeps no
    // order.
    styleRegistry.put("browsertextbolditalic", browserTextBoldItalicStyle);
    styleRegistry.put("htmlbrowser", htmlBrowserStyle);
    styleRegistry.put("imagestyle", imageStyle);
    styleRegistry.put("browsertextbold", browserTextBoldStyle);
    styleRegistry.put("menubar", menuBarStyle);
    styleRegistry.put("browsertextitalic", browserTextItalicStyle);
    styleRegistry.put("title", titleTextStyle);
    styleRegistry.put("browseroption", browserOptionStyle);
    styleRegistry.put("leftcommand", leftCommandStyle);
    styleRegistry.put("screenstyle", screenStyle);
    styleRegistry.put("scrollbar", scrollBarStyle);
    styleRegistry.put("browseroptionitem", browserOptionItemStyle);
    styleRegistry.put("browser", browserStyle);
    styleRegistry.put("rssdescriptionalert", rssDescriptionAlertStyle);

    styleRegistry.put("sendscreenstyle", sendScreenStyle);
    styleRegistry.put("menu", menuStyle);
    styleRegistry.put("browsertext", browserTextStyle);
    styleRegistry.put("browserchoicegroupexclusive", browserChoiceGroupExclusiveStyle);
    styleRegistry.put("browserradio", browserRadioStyle);
    styleRegistry.put("default", defaultStyle);
    styleRegistry.put("rightcommand", rightCommandStyle);
    styleRegistry.put("browsertextcode", browserTextCodeStyle);
    styleRegistry.put("browserchoicegroupmultiple", browserChoiceGroupMultipleStyle);
    styleRegistry.put("browsercheckbox", browserCheckboxStyle);
    styleRegistry.put("gaugestyle", gaugeStyle);
    styleRegistry.put("listscreenstyle", listScreenStyle);
    styleRegistry.put("titlestyle", titleStyle);
    styleRegistry.put("keydimension", keyDimensionStyle);
    styleRegistry.put("keyspacedimension", keySpaceDimensionStyle);
    styleRegistry.put("keyblank", keyBlankStyle);
    styleRegistry.put("keyboard", keyboardStyle);
    styleRegistry.put("keyboardview", keyboardViewStyle);
    styleRegistry.put("keyboardviewheader", keyboardViewHeaderStyle);
    styleRegistry.put("labelstyle", labelStyle);
    styleRegistry.put("filtertextfieldstyle", filterTextFieldStyle);
    styleRegistry.put("keypressed", keyPressedStyle);
    styleRegistry.put("keyfocused", keyFocusedStyle);
    styleRegistry.put("keyspacepressed", keySpacePressedStyle);
    styleRegistry.put("keyspacefocused", keySpaceFocusedStyle);
    styleRegistry.put("keyrowfocused", keyRowFocusedStyle);
    styleRegistry.put("keyboardviewsubmitfocused", keyboardViewSubmitFocusedStyle);
    styleRegistry.put("keyboardviewsubmitpressed", keyboardViewSubmitPressedStyle);
    styleRegistry.put("keyboardviewdisplayfocused", keyboardViewDisplayFocusedStyle);
    styleRegistry.put("buttonstylefocused", buttonStyleFocused);
    styleRegistry.put("linkstylefocused", linkStyleFocused);
    styleRegistry.put("menuitemfocused", menuItemFocusedStyle);
    styleRegistry.put("browserlinkfocused", browserLinkFocusedStyle);
    styleRegistry.put("listitemfocused", listItemFocusedStyle);
    styleRegistry.put("browserinputfoc", browserInputFocusedStyle);
    styleRegistry.put("labelstyle2", labelStyle2);
    styleRegistry.put("additionaltextlabelstyle", additionalTextLabelStyle);
    styleRegistry.put("browserchoicegrouppopupfocused", browserChoiceGroupPopupFocusedStyle);
    styleRegistry.put("filterpopupstyle", filterPopupStyle);
    styleRegistry.put("horizontalchoicefocused", horizontalChoiceFocusedStyle);
    styleRegistry.put("phonefocused", phoneFocusedStyle);
    styleRegistry.put("directitemfocused", directItemFocusedStyle);
    styleRegistry.put("filterchoicestylefocused", filterChoiceStyleFocused);
    styleRegistry.put("screenitemfocused", screenItemFocusedStyle);
    styleRegistry.put("screenchoiceexclusive", screenChoiceExclusiveStyle);
    styleRegistry.put("screenchoicepopup", screenChoicePopupStyle);
    styleRegistry.put("screenchoiceimplicit", screenChoiceImplicitStyle);
    styleRegistry.put("browserchoicegrouppopup", browserChoiceGroupPopupStyle);
    styleRegistry.put("textfieldstyle", textFieldStyle);
    styleRegistry.put("additionaltextstyle", additionalTextStyle);
    styleRegistry.put("filterchoicestyle", filterChoiceStyle);
    styleRegistry.put("buttonstyle", buttonStyle);
    styleRegistry.put("phonefieldstyle", phoneFieldStyle);
    styleRegistry.put("browserinput", browserInputStyle);
    styleRegistry.put("listitem", listItemStyle);
    styleRegistry.put("menuitem", menuItemStyle);
    styleRegistry.put("browserlink", browserLinkStyle);
    styleRegistry.put("directinputfieldstyle", directInputFieldStyle);
    styleRegistry.put("screenchoiceitem", screenChoiceItemStyle);
    styleRegistry.put("linkstyle", linkStyle);
    styleRegistry.put("horizontalchoice", horizontalChoiceStyle);
    styleRegistry.put("key", keyStyle);
    styleRegistry.put("keyspace", keySpaceStyle);
    styleRegistry.put("keyshift", keyShiftStyle);
    styleRegistry.put("keydelete", keyDeleteStyle);
    styleRegistry.put("keyclear", keyClearStyle);
    styleRegistry.put("keyabc", keyAbcStyle);
    styleRegistry.put("key123", key123Style);
    styleRegistry.put("keyrow", keyRowStyle);
    styleRegistry.put("keyboardviewsubmit", keyboardViewSubmitStyle);
    styleRegistry.put("keyboardviewdisplay", keyboardViewDisplayStyle);

    // These puts repeat keys already filed above with the same objects; Hashtable.put replaces the
    // value for an existing key, so they leave the registry's contents unchanged.
    styleRegistry.put("keydimension", keyDimensionStyle);
    styleRegistry.put("keyspacedimension", keySpaceDimensionStyle);
    styleRegistry.put("key", keyStyle);
    styleRegistry.put("keyspace", keySpaceStyle);
    styleRegistry.put("keyshift", keyShiftStyle);
    styleRegistry.put("keydelete", keyDeleteStyle);
    styleRegistry.put("keyclear", keyClearStyle);
    styleRegistry.put("keyabc", keyAbcStyle);
    styleRegistry.put("key123", key123Style);
    styleRegistry.put("keyblank", keyBlankStyle);
    styleRegistry.put("keyrow", keyRowStyle);
    styleRegistry.put("keyboard", keyboardStyle);
    styleRegistry.put("keyboardview", keyboardViewStyle);
    styleRegistry.put("keyboardviewheader", keyboardViewHeaderStyle);
    styleRegistry.put("keyboardviewsubmit", keyboardViewSubmitStyle);
    styleRegistry.put("keyboardviewdisplay", keyboardViewDisplayStyle);
    styleRegistry.put("imagestyle", imageStyle);

    styleRegistry.put("buttonstyle", buttonStyle);
    styleRegistry.put("linkstyle", linkStyle);
  }

  /**
   * Returns a cached Image for the name when one exists, whatever imageCaching says; otherwise it
   * loads the resource and stores it only when imageCaching is true. For example, a call with
   * caching on stores the image, and a later call for the same name with caching off still gets
   * that cached object.
   */
  public static Image loadImage(String name, Object arg, boolean imageCaching) throws IOException {
    // Before any caching call the cache is null, so every call loads afresh; a null name once the
    // cache exists makes Hashtable.get throw NullPointerException.
    if (imageCache != null) {
      Image image = (Image)imageCache.get(name);
      if (image != null) {
        return image;
      }
    }
    // Image.createImage throws IOException when the resource cannot be read, which leaves the
    // method before anything is cached, so the cache never gains an entry for a failed name.
    Image img = Image.createImage(name);
    if (imageCaching) {
      // Created lazily on the first caching request; clearStyles empties it but never sets it back
      // to null.
      if (imageCache == null) {
        imageCache = new Hashtable();
      }
      imageCache.put(name, img);
    }

    return img;
  }

  /**
   * Looks up a style by name, retrying with the lower-cased name.
   *
   * @param name the style name
   * @return the registered style, or null if none matches
   */
  public static Style getStyle(String name) {
    // Exact match first; Hashtable.get throws NullPointerException for a null name, so callers
    // must pass a non-null name.
    Style style = (Style)styleRegistry.get(name);
    if (style == null) {
      // Retries in lower case because registerStyles uses all-lower-case keys:
      // getStyle("ListItem") misses on the first get and finds listitem on the second. A cached
      // selector key with capitals is found only by its exact spelling.
      style = (Style)styleRegistry.get(name.toLowerCase());
    }
    return style;
  }

  /**
   * Retrieves the most likely Style for the supplied STYLE selector on an
   * Item.
   *
   * @param item Item for which the Style must be resolved
   * @return the resolved style
   */
  public static Style resolveSelectorStyle(Item item) {
    // Items without a style get defaultStyle at once, and nothing is cached for them.
    if (item.style == null) {
      return defaultStyle;
    }
    // A null item name is appended by StringBuffer as the text null, so selector keys are still
    // built but only match a key spelled that way; the bare-name lookup further down is skipped
    // for it.
    String itemName = item.name;
    String selectorStyle = item.style.name;
    StringBuffer fullSelector = new StringBuffer();
    String completeSelector = null;
    Style resolvedStyle = null;
    fullSelector.append(selectorStyle);
    // Top-level item: the key is style>name, so style listitem and name row give listitem>row; a
    // hit returns immediately, whether the entry was registered or cached by an earlier call.
    if (item.parent == null) {
      fullSelector.append('>').append(itemName);
      completeSelector = fullSelector.toString();
      Style cachedStyle = (Style)styleRegistry.get(completeSelector);
      if (cachedStyle != null) {
        return cachedStyle;
      }
      // On a miss, tries the space-joined form, listitem row, before falling through to the
      // bare-name lookup below.
      resolvedStyle = (Style)styleRegistry.get(
          (new StringBuffer()).append(selectorStyle).
          append(" ").append(itemName).toString());
    }
    else if (item.parent.parent == null) {
      // Item one level down: the parent name comes from the field or, when that is null, from
      // getName(); the key becomes style>parent>name, for example listitem>menu>row.
      String parentName = item.parent.name;
      if (parentName == null) {
        parentName = item.parent.getName();
      }
      fullSelector.append('>').append(parentName).append('>').append(itemName);
      completeSelector = fullSelector.toString();
      Style cachedStyle = (Style)styleRegistry.get(completeSelector);
      if (cachedStyle != null) {
        return cachedStyle;
      }
      String fallbackSelector;
      fallbackSelector =
          (new StringBuffer()).append(selectorStyle).
          append(" ").append(itemName).toString();
      // Fallbacks run in a fixed order and the first hit wins; for style listitem, parent menu and
      // item row they are listitem row, then listitem*row, then menu>row, then menu row.
      resolvedStyle = (Style)styleRegistry.get(fallbackSelector);
      if (resolvedStyle == null) {
        fallbackSelector = (new StringBuffer()).append(selectorStyle).
                     append("*").append(itemName).toString();
        resolvedStyle = (Style)styleRegistry.get(fallbackSelector);
        if (resolvedStyle == null) {
          fallbackSelector = (new StringBuffer()).append(parentName).
                       append(">").append(itemName).toString();
          resolvedStyle = (Style)styleRegistry.get(fallbackSelector);
          if (resolvedStyle == null) {
            fallbackSelector = (new StringBuffer()).append(parentName).
                         append(" ").append(itemName).toString();
            resolvedStyle = (Style)styleRegistry.get(fallbackSelector);
          }
        }
      }
    }
    // Items nested two or more levels deep skip both selector branches, so completeSelector stays
    // null: they resolve straight to the bare item name or defaultStyle and are never cached.
    if (resolvedStyle == null) {
      if (itemName != null) {
        // Last resorts: a style filed under the bare item name, then defaultStyle, so
        // resolvedStyle is non-null from here on.
        resolvedStyle = (Style)styleRegistry.get(itemName);
      }
      if (resolvedStyle == null) {
        resolvedStyle = defaultStyle;
      }
    }
    // Cache the result under the full child selector for later lookups
    if (completeSelector != null && resolvedStyle != null) {
      // Writes into the shared registry: later calls for the same selector return this style from
      // the first lookup, even if a matching style is filed under a fallback key afterwards, and
      // clearStyles will reach this style again through the new key.
      styleRegistry.put(completeSelector, resolvedStyle);
    }
    return resolvedStyle;
  }

  /**
   * Retrieves the Style registered under the controller's name.
   *
   * @param controller Controller for which the Style must be resolved
   * @return the registered style, or the default style if none matches
   */
  public static Style resolveStyleFor(Controller controller) {
    // Exact, case-sensitive lookup by controller name with no lower-case retry, unlike getStyle; a
    // null name makes Hashtable.get throw NullPointerException.
    Style resolvedStyle = (Style)styleRegistry.get(controller.name);
    if (resolvedStyle == null) {
      return defaultStyle;
    }
    return resolvedStyle;
  }

  /**
   * Drops cached images, so later loadImage calls read them from resources again, and resets
   * styles in place rather than removing them from the registry.
   */
  public static void clearStyles() {
    if (imageCache != null) {
      imageCache.clear();
    }
    // Walks values, not keys, including entries cached by resolveSelectorStyle, so a style filed
    // under several keys has reset called once per key; the keys themselves stay in place.
    Enumeration st = styleRegistry.elements();
    while (st.hasMoreElements()) {
      ((Style)st.nextElement()).reset();
    }
  }

  /**
   * Command2 objects built with the MIDP Command.OK and Command.CANCEL type constants; as static
   * fields below the static block they are created after registerStyles has finished, and no style
   * refers to them.
   */
  public static final Command2 okCommand = new Command2("OK", Command.OK, 2);
  public static final Command2 cancelCommand = new Command2("Cancel",
      Command.CANCEL, 3);

}
