/*
 * Holds 962 named int constants and nothing else besides a private constructor, so other code only
 * ever reads its static fields and never creates or changes anything here. The values start at
 * 0x7f060000 and rise by exactly one per field in the order they are declared. That order is
 * ascending ASCII order of the names: uppercase names come before lowercase ones, digits before an
 * underscore, and an underscore before lowercase letters. Every field is static final with a
 * constant initializer, so Java copies each value into any class that reads it when that class is
 * compiled. A changed value therefore reaches a caller only after that caller is recompiled.
 */
package com.alrarex.myhomewifi;

/**
 * Being final, the class cannot be subclassed, and with only a private constructor it cannot be
 * instantiated from outside, so every use is a static read such as R$color.Black. Because each
 * field is a compile-time constant, it can also serve as a case label in a switch statement.
 */
public final class R$color {
  /**
   * 0x7f060000 is the lowest value in the table, and every later field equals this value plus its
   * zero-based position in declaration order. For example, Aqua is at position 3 and so holds
   * 0x7f060003, and Black is at position 10 and holds 0x7f06000a.
   */
  public static final int A = 0x7f060000;
  
  public static final int AliceBlue = 0x7f060001;
  
  public static final int AntiqueWhite = 0x7f060002;
  
  public static final int Aqua = 0x7f060003;
  
  public static final int Aquamarine = 0x7f060004;
  
  public static final int Azure = 0x7f060005;
  
  public static final int B = 0x7f060006;
  
  /**
   * Comes directly after B and before Beige because '_' (0x5F) sorts below 'e' (0x65), which keeps
   * the ascending-name order that the values follow.
   */
  public static final int B_Opacity70 = 0x7f060007;
  
  public static final int Beige = 0x7f060008;
  
  public static final int Bisque = 0x7f060009;
  
  /**
   * Black and black (0x7f06014f, much further down) are two separate fields with different values,
   * because Java names are case-sensitive. Mixing them up still compiles but reads the other
   * value.
   */
  public static final int Black = 0x7f06000a;
  
  public static final int BlanchedAlmond = 0x7f06000b;
  
  public static final int Blue = 0x7f06000c;
  
  public static final int BlueViolet = 0x7f06000d;
  
  public static final int Brown = 0x7f06000e;
  
  public static final int BurlyWood = 0x7f06000f;
  
  public static final int C = 0x7f060010;
  
  public static final int CadetBlue = 0x7f060011;
  
  public static final int Chartreuse = 0x7f060012;
  
  public static final int Chocolate = 0x7f060013;
  
  /**
   * Opens a run of 140 Color_-prefixed fields, running from 0x7f060014 to 0x7f06009f. It sits
   * between Chocolate and Coral because "Col" sorts between "Cho" and "Cor". Each field has its
   * own value, separate from the unprefixed field with the same suffix: AliceBlue is 0x7f060001
   * but Color_AliceBlue is 0x7f060014.
   */
  public static final int Color_AliceBlue = 0x7f060014;
  
  public static final int Color_AntiqueWhite = 0x7f060015;
  
  public static final int Color_Aqua = 0x7f060016;
  
  public static final int Color_Aquamarine = 0x7f060017;
  
  public static final int Color_Azure = 0x7f060018;
  
  public static final int Color_Beige = 0x7f060019;
  
  public static final int Color_Bisque = 0x7f06001a;
  
  public static final int Color_Black = 0x7f06001b;
  
  public static final int Color_BlanchedAlmond = 0x7f06001c;
  
  public static final int Color_Blue = 0x7f06001d;
  
  public static final int Color_BlueViolet = 0x7f06001e;
  
  public static final int Color_Brown = 0x7f06001f;
  
  public static final int Color_BurlyWood = 0x7f060020;
  
  public static final int Color_CadetBlue = 0x7f060021;
  
  public static final int Color_Chartreuse = 0x7f060022;
  
  public static final int Color_Chocolate = 0x7f060023;
  
  public static final int Color_Coral = 0x7f060024;
  
  public static final int Color_CornflowerBlue = 0x7f060025;
  
  public static final int Color_Cornsilk = 0x7f060026;
  
  public static final int Color_Crimson = 0x7f060027;
  
  public static final int Color_Cyan = 0x7f060028;
  
  public static final int Color_DarkBlue = 0x7f060029;
  
  public static final int Color_DarkCyan = 0x7f06002a;
  
  public static final int Color_DarkGoldenrod = 0x7f06002b;
  
  public static final int Color_DarkGray = 0x7f06002c;
  
  /**
   * Mid-run check on the step of one: Color_DarkGreen is 0x7f06002d, which is 0x7f060014 plus 25,
   * matching its position 25 places after Color_AliceBlue.
   */
  public static final int Color_DarkGreen = 0x7f06002d;
  
  public static final int Color_DarkKhaki = 0x7f06002e;
  
  public static final int Color_DarkMagenta = 0x7f06002f;
  
  public static final int Color_DarkOliveGreen = 0x7f060030;
  
  public static final int Color_DarkOrange = 0x7f060031;
  
  public static final int Color_DarkOrchid = 0x7f060032;
  
  public static final int Color_DarkRed = 0x7f060033;
  
  public static final int Color_DarkSalmon = 0x7f060034;
  
  public static final int Color_DarkSeaGreen = 0x7f060035;
  
  public static final int Color_DarkSlateBlue = 0x7f060036;
  
  public static final int Color_DarkSlateGray = 0x7f060037;
  
  public static final int Color_DarkTurquoise = 0x7f060038;
  
  public static final int Color_DarkViolet = 0x7f060039;
  
  public static final int Color_DeepPink = 0x7f06003a;
  
  public static final int Color_DeepSkyBlue = 0x7f06003b;
  
  public static final int Color_DimGray = 0x7f06003c;
  
  public static final int Color_DodgerBlue = 0x7f06003d;
  
  public static final int Color_FireBrick = 0x7f06003e;
  
  public static final int Color_FloralWhite = 0x7f06003f;
  
  public static final int Color_ForestGreen = 0x7f060040;
  
  public static final int Color_Fuchsia = 0x7f060041;
  
  public static final int Color_Gainsboro = 0x7f060042;
  
  public static final int Color_GhostWhite = 0x7f060043;
  
  public static final int Color_Gold = 0x7f060044;
  
  public static final int Color_Goldenrod = 0x7f060045;
  
  public static final int Color_Gray = 0x7f060046;
  
  public static final int Color_Green = 0x7f060047;
  
  public static final int Color_GreenYellow = 0x7f060048;
  
  public static final int Color_Honeydew = 0x7f060049;
  
  public static final int Color_HotPink = 0x7f06004a;
  
  public static final int Color_IndianRed = 0x7f06004b;
  
  public static final int Color_Indigo = 0x7f06004c;
  
  public static final int Color_Ivory = 0x7f06004d;
  
  public static final int Color_Khaki = 0x7f06004e;
  
  public static final int Color_Lavender = 0x7f06004f;
  
  public static final int Color_LavenderBlush = 0x7f060050;
  
  public static final int Color_LawnGreen = 0x7f060051;
  
  public static final int Color_LemonChiffon = 0x7f060052;
  
  public static final int Color_LightBlue = 0x7f060053;
  
  public static final int Color_LightCoral = 0x7f060054;
  
  public static final int Color_LightCyan = 0x7f060055;
  
  public static final int Color_LightGoldenrodYellow = 0x7f060056;
  
  public static final int Color_LightGreen = 0x7f060057;
  
  public static final int Color_LightGrey = 0x7f060058;
  
  public static final int Color_LightPink = 0x7f060059;
  
  public static final int Color_LightSalmon = 0x7f06005a;
  
  public static final int Color_LightSeaGreen = 0x7f06005b;
  
  public static final int Color_LightSkyBlue = 0x7f06005c;
  
  public static final int Color_LightSlateGray = 0x7f06005d;
  
  public static final int Color_LightSteelBlue = 0x7f06005e;
  
  public static final int Color_LightYellow = 0x7f06005f;
  
  public static final int Color_Lime = 0x7f060060;
  
  public static final int Color_LimeGreen = 0x7f060061;
  
  public static final int Color_Linen = 0x7f060062;
  
  public static final int Color_Magenta = 0x7f060063;
  
  public static final int Color_Maroon = 0x7f060064;
  
  public static final int Color_MediumAquamarine = 0x7f060065;
  
  public static final int Color_MediumBlue = 0x7f060066;
  
  public static final int Color_MediumOrchid = 0x7f060067;
  
  public static final int Color_MediumPurple = 0x7f060068;
  
  public static final int Color_MediumSeaGreen = 0x7f060069;
  
  public static final int Color_MediumSlateBlue = 0x7f06006a;
  
  public static final int Color_MediumSpringGreen = 0x7f06006b;
  
  public static final int Color_MediumTurquoise = 0x7f06006c;
  
  public static final int Color_MediumVioletRed = 0x7f06006d;
  
  public static final int Color_MidnightBlue = 0x7f06006e;
  
  public static final int Color_MintCream = 0x7f06006f;
  
  public static final int Color_MistyRose = 0x7f060070;
  
  public static final int Color_Moccasin = 0x7f060071;
  
  public static final int Color_NavajoWhite = 0x7f060072;
  
  public static final int Color_Navy = 0x7f060073;
  
  public static final int Color_OldLace = 0x7f060074;
  
  public static final int Color_Olive = 0x7f060075;
  
  public static final int Color_OliveDrab = 0x7f060076;
  
  public static final int Color_Orange = 0x7f060077;
  
  public static final int Color_OrangeRed = 0x7f060078;
  
  public static final int Color_Orchid = 0x7f060079;
  
  public static final int Color_PaleGoldenrod = 0x7f06007a;
  
  public static final int Color_PaleGreen = 0x7f06007b;
  
  public static final int Color_PaleTurquoise = 0x7f06007c;
  
  public static final int Color_PaleVioletRed = 0x7f06007d;
  
  public static final int Color_PapayaWhip = 0x7f06007e;
  
  public static final int Color_PeachPuff = 0x7f06007f;
  
  public static final int Color_Peru = 0x7f060080;
  
  public static final int Color_Pink = 0x7f060081;
  
  public static final int Color_Plum = 0x7f060082;
  
  public static final int Color_PowderBlue = 0x7f060083;
  
  public static final int Color_Purple = 0x7f060084;
  
  public static final int Color_Red = 0x7f060085;
  
  public static final int Color_RosyBrown = 0x7f060086;
  
  public static final int Color_RoyalBlue = 0x7f060087;
  
  public static final int Color_SaddleBrown = 0x7f060088;
  
  public static final int Color_Salmon = 0x7f060089;
  
  public static final int Color_SandyBrown = 0x7f06008a;
  
  public static final int Color_SeaGreen = 0x7f06008b;
  
  public static final int Color_Seashell = 0x7f06008c;
  
  public static final int Color_Sienna = 0x7f06008d;
  
  public static final int Color_Silver = 0x7f06008e;
  
  public static final int Color_SkyBlue = 0x7f06008f;
  
  public static final int Color_SlateBlue = 0x7f060090;
  
  public static final int Color_SlateGray = 0x7f060091;
  
  public static final int Color_Snow = 0x7f060092;
  
  public static final int Color_SpringGreen = 0x7f060093;
  
  public static final int Color_SteelBlue = 0x7f060094;
  
  public static final int Color_Tan = 0x7f060095;
  
  public static final int Color_Teal = 0x7f060096;
  
  public static final int Color_Thistle = 0x7f060097;
  
  public static final int Color_Tomato = 0x7f060098;
  
  public static final int Color_Turquoise = 0x7f060099;
  
  public static final int Color_Violet = 0x7f06009a;
  
  public static final int Color_Wheat = 0x7f06009b;
  
  public static final int Color_White = 0x7f06009c;
  
  public static final int Color_WhiteSmoke = 0x7f06009d;
  
  public static final int Color_Yellow = 0x7f06009e;
  
  /**
   * Closes the Color_ run at 0x7f06009f, and 0x9f - 0x14 + 1 = 140 fields in the run. Any new
   * Color_ name added inside the run would, under the one-step rule, push every later value in the
   * file up by one.
   */
  public static final int Color_YellowGreen = 0x7f06009f;
  
  /**
   * Unprefixed names pick up again here at 0x7f0600a0, exactly one past the end of the Color_ run,
   * so there is no gap in the sequence.
   */
  public static final int Coral = 0x7f0600a0;
  
  public static final int CornflowerBlue = 0x7f0600a1;
  
  public static final int Cornsilk = 0x7f0600a2;
  
  public static final int Crimson = 0x7f0600a3;
  
  public static final int Cyan = 0x7f0600a4;
  
  public static final int D = 0x7f0600a5;
  
  /**
   * Sorts right after D and before DarkBlue for the same reason as B_Opacity70: '_' sorts below
   * 'a'.
   */
  public static final int D_Opacity70 = 0x7f0600a6;
  
  public static final int DarkBlue = 0x7f0600a7;
  
  public static final int DarkCyan = 0x7f0600a8;
  
  public static final int DarkGoldenrod = 0x7f0600a9;
  
  public static final int DarkGray = 0x7f0600aa;
  
  public static final int DarkGreen = 0x7f0600ab;
  
  public static final int DarkKhaki = 0x7f0600ac;
  
  public static final int DarkMagenta = 0x7f0600ad;
  
  public static final int DarkOliveGreen = 0x7f0600ae;
  
  public static final int DarkOrange = 0x7f0600af;
  
  public static final int DarkOrchid = 0x7f0600b0;
  
  public static final int DarkRed = 0x7f0600b1;
  
  public static final int DarkSalmon = 0x7f0600b2;
  
  public static final int DarkSeaGreen = 0x7f0600b3;
  
  public static final int DarkSlateBlue = 0x7f0600b4;
  
  public static final int DarkSlateGray = 0x7f0600b5;
  
  public static final int DarkTurquoise = 0x7f0600b6;
  
  public static final int DarkViolet = 0x7f0600b7;
  
  public static final int DeepPink = 0x7f0600b8;
  
  public static final int DeepSkyBlue = 0x7f0600b9;
  
  public static final int DimGray = 0x7f0600ba;
  
  public static final int DodgerBlue = 0x7f0600bb;
  
  public static final int E = 0x7f0600bc;
  
  public static final int F = 0x7f0600bd;
  
  public static final int FireBrick = 0x7f0600be;
  
  public static final int FloralWhite = 0x7f0600bf;
  
  public static final int ForestGreen = 0x7f0600c0;
  
  public static final int Fuchsia = 0x7f0600c1;
  
  public static final int G = 0x7f0600c2;
  
  /**
   * Follows G and precedes Gainsboro in the same way as the other _Opacity70 names.
   */
  public static final int G_Opacity70 = 0x7f0600c3;
  
  public static final int Gainsboro = 0x7f0600c4;
  
  public static final int GhostWhite = 0x7f0600c5;
  
  public static final int Gold = 0x7f0600c6;
  
  public static final int Goldenrod = 0x7f0600c7;
  
  public static final int Gray = 0x7f0600c8;
  
  public static final int Green = 0x7f0600c9;
  
  public static final int GreenYellow = 0x7f0600ca;
  
  public static final int H = 0x7f0600cb;
  
  public static final int Honeydew = 0x7f0600cc;
  
  public static final int HotPink = 0x7f0600cd;
  
  public static final int IndianRed = 0x7f0600ce;
  
  public static final int Indigo = 0x7f0600cf;
  
  public static final int Ivory = 0x7f0600d0;
  
  public static final int Khaki = 0x7f0600d1;
  
  public static final int Lavender = 0x7f0600d2;
  
  public static final int LavenderBlush = 0x7f0600d3;
  
  public static final int LawnGreen = 0x7f0600d4;
  
  public static final int LemonChiffon = 0x7f0600d5;
  
  public static final int LightBlue = 0x7f0600d6;
  
  public static final int LightCoral = 0x7f0600d7;
  
  public static final int LightCyan = 0x7f0600d8;
  
  public static final int LightGoldenrodYellow = 0x7f0600d9;
  
  public static final int LightGreen = 0x7f0600da;
  
  /**
   * LightGrey is spelled with "Grey", while neighbours such as LightSlateGray use "Gray". Both
   * spellings are separate fields with their own values, so a reference has to match the exact
   * spelling used here.
   */
  public static final int LightGrey = 0x7f0600db;
  
  public static final int LightPink = 0x7f0600dc;
  
  public static final int LightSalmon = 0x7f0600dd;
  
  public static final int LightSeaGreen = 0x7f0600de;
  
  public static final int LightSkyBlue = 0x7f0600df;
  
  public static final int LightSlateGray = 0x7f0600e0;
  
  public static final int LightSteelBlue = 0x7f0600e1;
  
  public static final int LightYellow = 0x7f0600e2;
  
  public static final int Lime = 0x7f0600e3;
  
  public static final int LimeGreen = 0x7f0600e4;
  
  public static final int Linen = 0x7f0600e5;
  
  public static final int Magenta = 0x7f0600e6;
  
  public static final int Maroon = 0x7f0600e7;
  
  public static final int MediumAquamarine = 0x7f0600e8;
  
  public static final int MediumBlue = 0x7f0600e9;
  
  public static final int MediumOrchid = 0x7f0600ea;
  
  public static final int MediumPurple = 0x7f0600eb;
  
  public static final int MediumSeaGreen = 0x7f0600ec;
  
  public static final int MediumSlateBlue = 0x7f0600ed;
  
  public static final int MediumSpringGreen = 0x7f0600ee;
  
  public static final int MediumTurquoise = 0x7f0600ef;
  
  public static final int MediumVioletRed = 0x7f0600f0;
  
  public static final int MidnightBlue = 0x7f0600f1;
  
  public static final int MintCream = 0x7f0600f2;
  
  public static final int MistyRose = 0x7f0600f3;
  
  public static final int Moccasin = 0x7f0600f4;
  
  public static final int NavajoWhite = 0x7f0600f5;
  
  public static final int Navy = 0x7f0600f6;
  
  public static final int OldLace = 0x7f0600f7;
  
  public static final int Olive = 0x7f0600f8;
  
  public static final int OliveDrab = 0x7f0600f9;
  
  public static final int Orange = 0x7f0600fa;
  
  public static final int OrangeRed = 0x7f0600fb;
  
  public static final int Orchid = 0x7f0600fc;
  
  public static final int PaleGoldenrod = 0x7f0600fd;
  
  public static final int PaleGreen = 0x7f0600fe;
  
  public static final int PaleTurquoise = 0x7f0600ff;
  
  public static final int PaleVioletRed = 0x7f060100;
  
  public static final int PapayaWhip = 0x7f060101;
  
  public static final int PeachPuff = 0x7f060102;
  
  public static final int Peru = 0x7f060103;
  
  public static final int Pink = 0x7f060104;
  
  public static final int Plum = 0x7f060105;
  
  public static final int PowderBlue = 0x7f060106;
  
  public static final int Purple = 0x7f060107;
  
  public static final int Red = 0x7f060108;
  
  public static final int RosyBrown = 0x7f060109;
  
  public static final int RoyalBlue = 0x7f06010a;
  
  public static final int SaddleBrown = 0x7f06010b;
  
  public static final int Salmon = 0x7f06010c;
  
  public static final int SandyBrown = 0x7f06010d;
  
  public static final int SeaGreen = 0x7f06010e;
  
  public static final int Seashell = 0x7f06010f;
  
  public static final int Sienna = 0x7f060110;
  
  public static final int Silver = 0x7f060111;
  
  public static final int SkyBlue = 0x7f060112;
  
  public static final int SlateBlue = 0x7f060113;
  
  public static final int SlateGray = 0x7f060114;
  
  public static final int Snow = 0x7f060115;
  
  public static final int SpringGreen = 0x7f060116;
  
  public static final int SteelBlue = 0x7f060117;
  
  public static final int Tan = 0x7f060118;
  
  public static final int Teal = 0x7f060119;
  
  public static final int Thistle = 0x7f06011a;
  
  /**
   * Thumb sits between Thistle and Tomato because 'h' sorts before 'o'. It takes 0x7f06011b, which
   * is why Tomato holds 0x7f06011c rather than the next value after Thistle.
   */
  public static final int Thumb = 0x7f06011b;
  
  public static final int Tomato = 0x7f06011c;
  
  public static final int Turquoise = 0x7f06011d;
  
  public static final int Violet = 0x7f06011e;
  
  public static final int Wheat = 0x7f06011f;
  
  public static final int White = 0x7f060120;
  
  public static final int WhiteSmoke = 0x7f060121;
  
  public static final int Yellow = 0x7f060122;
  
  /**
   * YellowGreen, at 0x7f060123, is the last name that starts with an uppercase letter. The
   * lowercase names begin on the next line, because every uppercase ASCII letter sorts below every
   * lowercase one.
   */
  public static final int YellowGreen = 0x7f060123;
  
  /**
   * First lowercase name, at 0x7f060124. The abc_ names that follow run up to 0x7f06013c and stay
   * together because they share that prefix.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060124;
  
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060125;
  
  public static final int abc_btn_colored_borderless_text_material = 0x7f060126;
  
  public static final int abc_btn_colored_text_material = 0x7f060127;
  
  public static final int abc_color_highlight_material = 0x7f060128;
  
  public static final int abc_decor_view_status_guard = 0x7f060129;
  
  public static final int abc_decor_view_status_guard_light = 0x7f06012a;
  
  public static final int abc_hint_foreground_material_dark = 0x7f06012b;
  
  public static final int abc_hint_foreground_material_light = 0x7f06012c;
  
  public static final int abc_primary_text_disable_only_material_dark = 0x7f06012d;
  
  public static final int abc_primary_text_disable_only_material_light = 0x7f06012e;
  
  public static final int abc_primary_text_material_dark = 0x7f06012f;
  
  public static final int abc_primary_text_material_light = 0x7f060130;
  
  public static final int abc_search_url_text = 0x7f060131;
  
  public static final int abc_search_url_text_normal = 0x7f060132;
  
  public static final int abc_search_url_text_pressed = 0x7f060133;
  
  public static final int abc_search_url_text_selected = 0x7f060134;
  
  public static final int abc_secondary_text_material_dark = 0x7f060135;
  
  public static final int abc_secondary_text_material_light = 0x7f060136;
  
  /**
   * Within the abc_tint_ names, btn_checkable comes before default, edittext, seek_thumb, spinner
   * and switch_track in plain letter order. Their values rise by one each, from 0x7f060137 to
   * 0x7f06013c.
   */
  public static final int abc_tint_btn_checkable = 0x7f060137;
  
  public static final int abc_tint_default = 0x7f060138;
  
  public static final int abc_tint_edittext = 0x7f060139;
  
  public static final int abc_tint_seek_thumb = 0x7f06013a;
  
  public static final int abc_tint_spinner = 0x7f06013b;
  
  public static final int abc_tint_switch_track = 0x7f06013c;
  
  public static final int accent = 0x7f06013d;
  
  public static final int accent_material_dark = 0x7f06013e;
  
  public static final int accent_material_light = 0x7f06013f;
  
  public static final int androidx_core_ripple_material_light = 0x7f060140;
  
  public static final int androidx_core_secondary_text_default_material_light = 0x7f060141;
  
  /**
   * aqua is a different field from Aqua (0x7f060003) and from Color_Aqua (0x7f060016). Each of the
   * three names resolves to its own value.
   */
  public static final int aqua = 0x7f060142;
  
  /**
   * The four arc_ names sort as finished, nearly_finished, text and unfinished by their first
   * differing letter, which gives them 0x7f060143 through 0x7f060146.
   */
  public static final int arc_finished_color = 0x7f060143;
  
  public static final int arc_nearly_finished_color = 0x7f060144;
  
  public static final int arc_text_color = 0x7f060145;
  
  public static final int arc_unfinished_color = 0x7f060146;
  
  public static final int background_floating_material_dark = 0x7f060147;
  
  public static final int background_floating_material_light = 0x7f060148;
  
  public static final int background_material_dark = 0x7f060149;
  
  public static final int background_material_light = 0x7f06014a;
  
  public static final int bg_connect_device_cnt = 0x7f06014b;
  
  public static final int bg_connect_device_cnt_pressed = 0x7f06014c;
  
  public static final int bg_disconnect_device_cnt = 0x7f06014d;
  
  public static final int bg_primary = 0x7f06014e;
  
  /**
   * Lowercase counterpart of Black. It holds 0x7f06014f, not Black's 0x7f06000a.
   */
  public static final int black = 0x7f06014f;
  
  public static final int blue = 0x7f060150;
  
  public static final int blueactive = 0x7f060151;
  
  public static final int border = 0x7f060152;
  
  public static final int border_bg = 0x7f060153;
  
  public static final int box_bg = 0x7f060154;
  
  public static final int box_bg_disable = 0x7f060155;
  
  public static final int bright_foreground_disabled_material_dark = 0x7f060156;
  
  public static final int bright_foreground_disabled_material_light = 0x7f060157;
  
  public static final int bright_foreground_inverse_material_dark = 0x7f060158;
  
  public static final int bright_foreground_inverse_material_light = 0x7f060159;
  
  public static final int bright_foreground_material_dark = 0x7f06015a;
  
  public static final int bright_foreground_material_light = 0x7f06015b;
  
  /**
   * btn1_, btn2_ and btn3_ come before btn_bg_disable because the digits '1' to '3' (0x31 to 0x33)
   * sort below '_' (0x5F). This places btn_bg_disable at 0x7f06015f.
   */
  public static final int btn1_text_color = 0x7f06015c;
  
  public static final int btn2_text_color = 0x7f06015d;
  
  public static final int btn3_text_color = 0x7f06015e;
  
  public static final int btn_bg_disable = 0x7f06015f;
  
  public static final int btn_delete_text_color = 0x7f060160;
  
  public static final int btn_text_disable = 0x7f060161;
  
  public static final int button_material_dark = 0x7f060162;
  
  public static final int button_material_light = 0x7f060163;
  
  public static final int cardview_dark_background = 0x7f060164;
  
  public static final int cardview_light_background = 0x7f060165;
  
  public static final int cardview_shadow_end_color = 0x7f060166;
  
  public static final int cardview_shadow_start_color = 0x7f060167;
  
  public static final int checkbox_themeable_attribute_color = 0x7f060168;
  
  public static final int circular_progressbar = 0x7f060169;
  
  public static final int circular_progressbar_bg = 0x7f06016a;
  
  /**
   * colorAccent, colorPrimary and colorPrimaryDark use camel case. The shorter colorPrimary sorts
   * before colorPrimaryDark because a name that is a prefix of another comes first.
   */
  public static final int colorAccent = 0x7f06016b;
  
  public static final int colorPrimary = 0x7f06016c;
  
  public static final int colorPrimaryDark = 0x7f06016d;
  
  public static final int depth_grey = 0x7f06016e;
  
  public static final int design_bottom_navigation_shadow_color = 0x7f06016f;
  
  public static final int design_box_stroke_color = 0x7f060170;
  
  /**
   * The design_dark_default_ group comes before design_default_ because, after the shared
   * "design_d", 'a' sorts below 'e'. The dark group spans 0x7f060171 to 0x7f06017d and the plain
   * group spans 0x7f06017e to 0x7f06018a.
   */
  public static final int design_dark_default_color_background = 0x7f060171;
  
  public static final int design_dark_default_color_error = 0x7f060172;
  
  public static final int design_dark_default_color_on_background = 0x7f060173;
  
  public static final int design_dark_default_color_on_error = 0x7f060174;
  
  public static final int design_dark_default_color_on_primary = 0x7f060175;
  
  public static final int design_dark_default_color_on_secondary = 0x7f060176;
  
  public static final int design_dark_default_color_on_surface = 0x7f060177;
  
  public static final int design_dark_default_color_primary = 0x7f060178;
  
  public static final int design_dark_default_color_primary_dark = 0x7f060179;
  
  public static final int design_dark_default_color_primary_variant = 0x7f06017a;
  
  public static final int design_dark_default_color_secondary = 0x7f06017b;
  
  public static final int design_dark_default_color_secondary_variant = 0x7f06017c;
  
  public static final int design_dark_default_color_surface = 0x7f06017d;
  
  public static final int design_default_color_background = 0x7f06017e;
  
  public static final int design_default_color_error = 0x7f06017f;
  
  public static final int design_default_color_on_background = 0x7f060180;
  
  public static final int design_default_color_on_error = 0x7f060181;
  
  public static final int design_default_color_on_primary = 0x7f060182;
  
  public static final int design_default_color_on_secondary = 0x7f060183;
  
  public static final int design_default_color_on_surface = 0x7f060184;
  
  public static final int design_default_color_primary = 0x7f060185;
  
  public static final int design_default_color_primary_dark = 0x7f060186;
  
  public static final int design_default_color_primary_variant = 0x7f060187;
  
  public static final int design_default_color_secondary = 0x7f060188;
  
  public static final int design_default_color_secondary_variant = 0x7f060189;
  
  public static final int design_default_color_surface = 0x7f06018a;
  
  public static final int design_error = 0x7f06018b;
  
  public static final int design_fab_shadow_end_color = 0x7f06018c;
  
  public static final int design_fab_shadow_mid_color = 0x7f06018d;
  
  public static final int design_fab_shadow_start_color = 0x7f06018e;
  
  public static final int design_fab_stroke_end_inner_color = 0x7f06018f;
  
  public static final int design_fab_stroke_end_outer_color = 0x7f060190;
  
  public static final int design_fab_stroke_top_inner_color = 0x7f060191;
  
  public static final int design_fab_stroke_top_outer_color = 0x7f060192;
  
  public static final int design_icon_tint = 0x7f060193;
  
  public static final int design_snackbar_background_color = 0x7f060194;
  
  public static final int dialog_bg = 0x7f060195;
  
  public static final int dialog_content = 0x7f060196;
  
  public static final int dialog_separate_line = 0x7f060197;
  
  /**
   * dialog_title comes before dialog_title_2, dialog_title_3 and dialog_title_tips because it is
   * their common prefix. The digit suffixes sort before "tips" since digits sort below letters.
   */
  public static final int dialog_title = 0x7f060198;
  
  public static final int dialog_title_2 = 0x7f060199;
  
  public static final int dialog_title_3 = 0x7f06019a;
  
  public static final int dialog_title_tips = 0x7f06019b;
  
  public static final int dim_foreground_disabled_material_dark = 0x7f06019c;
  
  public static final int dim_foreground_disabled_material_light = 0x7f06019d;
  
  public static final int dim_foreground_material_dark = 0x7f06019e;
  
  public static final int dim_foreground_material_light = 0x7f06019f;
  
  public static final int download = 0x7f0601a0;
  
  public static final int edit_text_bg = 0x7f0601a1;
  
  public static final int edit_text_border = 0x7f0601a2;
  
  public static final int error_color_material_dark = 0x7f0601a3;
  
  public static final int error_color_material_light = 0x7f0601a4;
  
  /**
   * finestBlack comes before finestBlack05 through finestBlack40 because it is their prefix. The
   * two-digit suffixes keep the name order the same as the numeric order.
   */
  public static final int finestBlack = 0x7f0601a5;
  
  public static final int finestBlack05 = 0x7f0601a6;
  
  public static final int finestBlack10 = 0x7f0601a7;
  
  public static final int finestBlack20 = 0x7f0601a8;
  
  public static final int finestBlack30 = 0x7f0601a9;
  
  public static final int finestBlack40 = 0x7f0601aa;
  
  public static final int finestGray = 0x7f0601ab;
  
  public static final int finestGray10 = 0x7f0601ac;
  
  public static final int finestGray20 = 0x7f0601ad;
  
  /**
   * finestSilver falls between finestGray20 and finestWhite because 'S' sorts between 'G' and 'W';
   * the B, G, S, W ordering of this family follows the capital letter after "finest".
   */
  public static final int finestSilver = 0x7f0601ae;
  
  public static final int finestWhite = 0x7f0601af;
  
  public static final int finestWhite10 = 0x7f0601b0;
  
  public static final int finestWhite20 = 0x7f0601b1;
  
  public static final int finestWhite30 = 0x7f0601b2;
  
  public static final int foreground_material_dark = 0x7f0601b3;
  
  public static final int foreground_material_light = 0x7f0601b4;
  
  public static final int fuchsia = 0x7f0601b5;
  
  public static final int gen_app_color = 0x7f0601b6;
  
  public static final int gray = 0x7f0601b7;
  
  public static final int green = 0x7f0601b8;
  
  public static final int green_button = 0x7f0601b9;
  
  public static final int grey = 0x7f0601ba;
  
  /**
   * Opens a run of 256 grey_hex_ fields with suffixes 00 to ff, in the same order as their values.
   * So grey_hex_NN equals 0x7f0601bb plus the suffix read as hex: grey_hex_10 is 0x7f0601bb + 0x10
   * = 0x7f0601cb.
   */
  public static final int grey_hex_00 = 0x7f0601bb;
  
  public static final int grey_hex_01 = 0x7f0601bc;
  
  public static final int grey_hex_02 = 0x7f0601bd;
  
  public static final int grey_hex_03 = 0x7f0601be;
  
  public static final int grey_hex_04 = 0x7f0601bf;
  
  public static final int grey_hex_05 = 0x7f0601c0;
  
  public static final int grey_hex_06 = 0x7f0601c1;
  
  public static final int grey_hex_07 = 0x7f0601c2;
  
  public static final int grey_hex_08 = 0x7f0601c3;
  
  public static final int grey_hex_09 = 0x7f0601c4;
  
  public static final int grey_hex_0a = 0x7f0601c5;
  
  public static final int grey_hex_0b = 0x7f0601c6;
  
  public static final int grey_hex_0c = 0x7f0601c7;
  
  public static final int grey_hex_0d = 0x7f0601c8;
  
  public static final int grey_hex_0e = 0x7f0601c9;
  
  public static final int grey_hex_0f = 0x7f0601ca;
  
  public static final int grey_hex_10 = 0x7f0601cb;
  
  public static final int grey_hex_11 = 0x7f0601cc;
  
  public static final int grey_hex_12 = 0x7f0601cd;
  
  public static final int grey_hex_13 = 0x7f0601ce;
  
  public static final int grey_hex_14 = 0x7f0601cf;
  
  public static final int grey_hex_15 = 0x7f0601d0;
  
  public static final int grey_hex_16 = 0x7f0601d1;
  
  public static final int grey_hex_17 = 0x7f0601d2;
  
  public static final int grey_hex_18 = 0x7f0601d3;
  
  public static final int grey_hex_19 = 0x7f0601d4;
  
  public static final int grey_hex_1a = 0x7f0601d5;
  
  public static final int grey_hex_1b = 0x7f0601d6;
  
  public static final int grey_hex_1c = 0x7f0601d7;
  
  public static final int grey_hex_1d = 0x7f0601d8;
  
  public static final int grey_hex_1e = 0x7f0601d9;
  
  public static final int grey_hex_1f = 0x7f0601da;
  
  public static final int grey_hex_20 = 0x7f0601db;
  
  public static final int grey_hex_21 = 0x7f0601dc;
  
  public static final int grey_hex_22 = 0x7f0601dd;
  
  public static final int grey_hex_23 = 0x7f0601de;
  
  public static final int grey_hex_24 = 0x7f0601df;
  
  public static final int grey_hex_25 = 0x7f0601e0;
  
  public static final int grey_hex_26 = 0x7f0601e1;
  
  public static final int grey_hex_27 = 0x7f0601e2;
  
  public static final int grey_hex_28 = 0x7f0601e3;
  
  public static final int grey_hex_29 = 0x7f0601e4;
  
  public static final int grey_hex_2a = 0x7f0601e5;
  
  public static final int grey_hex_2b = 0x7f0601e6;
  
  public static final int grey_hex_2c = 0x7f0601e7;
  
  public static final int grey_hex_2d = 0x7f0601e8;
  
  public static final int grey_hex_2e = 0x7f0601e9;
  
  public static final int grey_hex_2f = 0x7f0601ea;
  
  public static final int grey_hex_30 = 0x7f0601eb;
  
  public static final int grey_hex_31 = 0x7f0601ec;
  
  public static final int grey_hex_32 = 0x7f0601ed;
  
  public static final int grey_hex_33 = 0x7f0601ee;
  
  public static final int grey_hex_34 = 0x7f0601ef;
  
  public static final int grey_hex_35 = 0x7f0601f0;
  
  public static final int grey_hex_36 = 0x7f0601f1;
  
  public static final int grey_hex_37 = 0x7f0601f2;
  
  public static final int grey_hex_38 = 0x7f0601f3;
  
  public static final int grey_hex_39 = 0x7f0601f4;
  
  public static final int grey_hex_3a = 0x7f0601f5;
  
  public static final int grey_hex_3b = 0x7f0601f6;
  
  public static final int grey_hex_3c = 0x7f0601f7;
  
  public static final int grey_hex_3d = 0x7f0601f8;
  
  public static final int grey_hex_3e = 0x7f0601f9;
  
  public static final int grey_hex_3f = 0x7f0601fa;
  
  public static final int grey_hex_40 = 0x7f0601fb;
  
  public static final int grey_hex_41 = 0x7f0601fc;
  
  public static final int grey_hex_42 = 0x7f0601fd;
  
  public static final int grey_hex_43 = 0x7f0601fe;
  
  public static final int grey_hex_44 = 0x7f0601ff;
  
  public static final int grey_hex_45 = 0x7f060200;
  
  public static final int grey_hex_46 = 0x7f060201;
  
  public static final int grey_hex_47 = 0x7f060202;
  
  public static final int grey_hex_48 = 0x7f060203;
  
  public static final int grey_hex_49 = 0x7f060204;
  
  public static final int grey_hex_4a = 0x7f060205;
  
  public static final int grey_hex_4b = 0x7f060206;
  
  public static final int grey_hex_4c = 0x7f060207;
  
  public static final int grey_hex_4d = 0x7f060208;
  
  public static final int grey_hex_4e = 0x7f060209;
  
  public static final int grey_hex_4f = 0x7f06020a;
  
  public static final int grey_hex_50 = 0x7f06020b;
  
  public static final int grey_hex_51 = 0x7f06020c;
  
  public static final int grey_hex_52 = 0x7f06020d;
  
  public static final int grey_hex_53 = 0x7f06020e;
  
  public static final int grey_hex_54 = 0x7f06020f;
  
  public static final int grey_hex_55 = 0x7f060210;
  
  public static final int grey_hex_56 = 0x7f060211;
  
  public static final int grey_hex_57 = 0x7f060212;
  
  public static final int grey_hex_58 = 0x7f060213;
  
  public static final int grey_hex_59 = 0x7f060214;
  
  public static final int grey_hex_5a = 0x7f060215;
  
  public static final int grey_hex_5b = 0x7f060216;
  
  public static final int grey_hex_5c = 0x7f060217;
  
  public static final int grey_hex_5d = 0x7f060218;
  
  public static final int grey_hex_5e = 0x7f060219;
  
  public static final int grey_hex_5f = 0x7f06021a;
  
  public static final int grey_hex_60 = 0x7f06021b;
  
  public static final int grey_hex_61 = 0x7f06021c;
  
  public static final int grey_hex_62 = 0x7f06021d;
  
  public static final int grey_hex_63 = 0x7f06021e;
  
  public static final int grey_hex_64 = 0x7f06021f;
  
  public static final int grey_hex_65 = 0x7f060220;
  
  public static final int grey_hex_66 = 0x7f060221;
  
  public static final int grey_hex_67 = 0x7f060222;
  
  public static final int grey_hex_68 = 0x7f060223;
  
  public static final int grey_hex_69 = 0x7f060224;
  
  public static final int grey_hex_6a = 0x7f060225;
  
  public static final int grey_hex_6b = 0x7f060226;
  
  public static final int grey_hex_6c = 0x7f060227;
  
  public static final int grey_hex_6d = 0x7f060228;
  
  public static final int grey_hex_6e = 0x7f060229;
  
  public static final int grey_hex_6f = 0x7f06022a;
  
  public static final int grey_hex_70 = 0x7f06022b;
  
  public static final int grey_hex_71 = 0x7f06022c;
  
  public static final int grey_hex_72 = 0x7f06022d;
  
  public static final int grey_hex_73 = 0x7f06022e;
  
  public static final int grey_hex_74 = 0x7f06022f;
  
  public static final int grey_hex_75 = 0x7f060230;
  
  public static final int grey_hex_76 = 0x7f060231;
  
  public static final int grey_hex_77 = 0x7f060232;
  
  public static final int grey_hex_78 = 0x7f060233;
  
  public static final int grey_hex_79 = 0x7f060234;
  
  public static final int grey_hex_7a = 0x7f060235;
  
  public static final int grey_hex_7b = 0x7f060236;
  
  public static final int grey_hex_7c = 0x7f060237;
  
  public static final int grey_hex_7d = 0x7f060238;
  
  public static final int grey_hex_7e = 0x7f060239;
  
  public static final int grey_hex_7f = 0x7f06023a;
  
  /**
   * Midpoint check of the grey_hex_ rule: 0x7f0601bb + 0x80 = 0x7f06023b, which is the value held
   * here.
   */
  public static final int grey_hex_80 = 0x7f06023b;
  
  public static final int grey_hex_81 = 0x7f06023c;
  
  public static final int grey_hex_82 = 0x7f06023d;
  
  public static final int grey_hex_83 = 0x7f06023e;
  
  public static final int grey_hex_84 = 0x7f06023f;
  
  public static final int grey_hex_85 = 0x7f060240;
  
  public static final int grey_hex_86 = 0x7f060241;
  
  public static final int grey_hex_87 = 0x7f060242;
  
  public static final int grey_hex_88 = 0x7f060243;
  
  public static final int grey_hex_89 = 0x7f060244;
  
  public static final int grey_hex_8a = 0x7f060245;
  
  public static final int grey_hex_8b = 0x7f060246;
  
  public static final int grey_hex_8c = 0x7f060247;
  
  public static final int grey_hex_8d = 0x7f060248;
  
  public static final int grey_hex_8e = 0x7f060249;
  
  public static final int grey_hex_8f = 0x7f06024a;
  
  public static final int grey_hex_90 = 0x7f06024b;
  
  public static final int grey_hex_91 = 0x7f06024c;
  
  public static final int grey_hex_92 = 0x7f06024d;
  
  public static final int grey_hex_93 = 0x7f06024e;
  
  public static final int grey_hex_94 = 0x7f06024f;
  
  public static final int grey_hex_95 = 0x7f060250;
  
  public static final int grey_hex_96 = 0x7f060251;
  
  public static final int grey_hex_97 = 0x7f060252;
  
  public static final int grey_hex_98 = 0x7f060253;
  
  public static final int grey_hex_99 = 0x7f060254;
  
  public static final int grey_hex_9a = 0x7f060255;
  
  public static final int grey_hex_9b = 0x7f060256;
  
  public static final int grey_hex_9c = 0x7f060257;
  
  public static final int grey_hex_9d = 0x7f060258;
  
  public static final int grey_hex_9e = 0x7f060259;
  
  public static final int grey_hex_9f = 0x7f06025a;
  
  public static final int grey_hex_a0 = 0x7f06025b;
  
  public static final int grey_hex_a1 = 0x7f06025c;
  
  public static final int grey_hex_a2 = 0x7f06025d;
  
  public static final int grey_hex_a3 = 0x7f06025e;
  
  public static final int grey_hex_a4 = 0x7f06025f;
  
  public static final int grey_hex_a5 = 0x7f060260;
  
  public static final int grey_hex_a6 = 0x7f060261;
  
  public static final int grey_hex_a7 = 0x7f060262;
  
  public static final int grey_hex_a8 = 0x7f060263;
  
  public static final int grey_hex_a9 = 0x7f060264;
  
  public static final int grey_hex_aa = 0x7f060265;
  
  public static final int grey_hex_ab = 0x7f060266;
  
  public static final int grey_hex_ac = 0x7f060267;
  
  public static final int grey_hex_ad = 0x7f060268;
  
  public static final int grey_hex_ae = 0x7f060269;
  
  public static final int grey_hex_af = 0x7f06026a;
  
  public static final int grey_hex_b0 = 0x7f06026b;
  
  public static final int grey_hex_b1 = 0x7f06026c;
  
  public static final int grey_hex_b2 = 0x7f06026d;
  
  public static final int grey_hex_b3 = 0x7f06026e;
  
  public static final int grey_hex_b4 = 0x7f06026f;
  
  public static final int grey_hex_b5 = 0x7f060270;
  
  public static final int grey_hex_b6 = 0x7f060271;
  
  public static final int grey_hex_b7 = 0x7f060272;
  
  public static final int grey_hex_b8 = 0x7f060273;
  
  public static final int grey_hex_b9 = 0x7f060274;
  
  public static final int grey_hex_ba = 0x7f060275;
  
  public static final int grey_hex_bb = 0x7f060276;
  
  public static final int grey_hex_bc = 0x7f060277;
  
  public static final int grey_hex_bd = 0x7f060278;
  
  public static final int grey_hex_be = 0x7f060279;
  
  public static final int grey_hex_bf = 0x7f06027a;
  
  public static final int grey_hex_c0 = 0x7f06027b;
  
  public static final int grey_hex_c1 = 0x7f06027c;
  
  public static final int grey_hex_c2 = 0x7f06027d;
  
  public static final int grey_hex_c3 = 0x7f06027e;
  
  public static final int grey_hex_c4 = 0x7f06027f;
  
  public static final int grey_hex_c5 = 0x7f060280;
  
  public static final int grey_hex_c6 = 0x7f060281;
  
  public static final int grey_hex_c7 = 0x7f060282;
  
  public static final int grey_hex_c8 = 0x7f060283;
  
  public static final int grey_hex_c9 = 0x7f060284;
  
  public static final int grey_hex_ca = 0x7f060285;
  
  public static final int grey_hex_cb = 0x7f060286;
  
  public static final int grey_hex_cc = 0x7f060287;
  
  public static final int grey_hex_cd = 0x7f060288;
  
  public static final int grey_hex_ce = 0x7f060289;
  
  public static final int grey_hex_cf = 0x7f06028a;
  
  public static final int grey_hex_d0 = 0x7f06028b;
  
  public static final int grey_hex_d1 = 0x7f06028c;
  
  public static final int grey_hex_d2 = 0x7f06028d;
  
  public static final int grey_hex_d3 = 0x7f06028e;
  
  public static final int grey_hex_d4 = 0x7f06028f;
  
  public static final int grey_hex_d5 = 0x7f060290;
  
  public static final int grey_hex_d6 = 0x7f060291;
  
  public static final int grey_hex_d7 = 0x7f060292;
  
  public static final int grey_hex_d8 = 0x7f060293;
  
  public static final int grey_hex_d9 = 0x7f060294;
  
  public static final int grey_hex_da = 0x7f060295;
  
  public static final int grey_hex_db = 0x7f060296;
  
  public static final int grey_hex_dc = 0x7f060297;
  
  public static final int grey_hex_dd = 0x7f060298;
  
  public static final int grey_hex_de = 0x7f060299;
  
  public static final int grey_hex_df = 0x7f06029a;
  
  public static final int grey_hex_e0 = 0x7f06029b;
  
  public static final int grey_hex_e1 = 0x7f06029c;
  
  public static final int grey_hex_e2 = 0x7f06029d;
  
  public static final int grey_hex_e3 = 0x7f06029e;
  
  public static final int grey_hex_e4 = 0x7f06029f;
  
  public static final int grey_hex_e5 = 0x7f0602a0;
  
  public static final int grey_hex_e6 = 0x7f0602a1;
  
  public static final int grey_hex_e7 = 0x7f0602a2;
  
  public static final int grey_hex_e8 = 0x7f0602a3;
  
  public static final int grey_hex_e9 = 0x7f0602a4;
  
  public static final int grey_hex_ea = 0x7f0602a5;
  
  public static final int grey_hex_eb = 0x7f0602a6;
  
  public static final int grey_hex_ec = 0x7f0602a7;
  
  public static final int grey_hex_ed = 0x7f0602a8;
  
  public static final int grey_hex_ee = 0x7f0602a9;
  
  public static final int grey_hex_ef = 0x7f0602aa;
  
  public static final int grey_hex_f0 = 0x7f0602ab;
  
  public static final int grey_hex_f1 = 0x7f0602ac;
  
  public static final int grey_hex_f2 = 0x7f0602ad;
  
  public static final int grey_hex_f3 = 0x7f0602ae;
  
  public static final int grey_hex_f4 = 0x7f0602af;
  
  public static final int grey_hex_f5 = 0x7f0602b0;
  
  public static final int grey_hex_f6 = 0x7f0602b1;
  
  public static final int grey_hex_f7 = 0x7f0602b2;
  
  public static final int grey_hex_f8 = 0x7f0602b3;
  
  public static final int grey_hex_f9 = 0x7f0602b4;
  
  public static final int grey_hex_fa = 0x7f0602b5;
  
  public static final int grey_hex_fb = 0x7f0602b6;
  
  public static final int grey_hex_fc = 0x7f0602b7;
  
  public static final int grey_hex_fd = 0x7f0602b8;
  
  public static final int grey_hex_fe = 0x7f0602b9;
  
  /**
   * Closes the grey_hex_ run at 0x7f0601bb + 0xff = 0x7f0602ba. The run holds 0x2ba - 0x1bb + 1 =
   * 256 fields.
   */
  public static final int grey_hex_ff = 0x7f0602ba;
  
  /**
   * Opens 19 grey_percent_ fields whose suffix steps by 5 while the value steps by 1, so the value
   * is 0x7f0602bb + (suffix / 5 - 1). For grey_percent_50 that gives 0x7f0602bb + 9 = 0x7f0602c4.
   * The zero-padded "05" keeps this field ahead of "10" in name order.
   */
  public static final int grey_percent_05 = 0x7f0602bb;
  
  public static final int grey_percent_10 = 0x7f0602bc;
  
  public static final int grey_percent_15 = 0x7f0602bd;
  
  public static final int grey_percent_20 = 0x7f0602be;
  
  public static final int grey_percent_25 = 0x7f0602bf;
  
  public static final int grey_percent_30 = 0x7f0602c0;
  
  public static final int grey_percent_35 = 0x7f0602c1;
  
  public static final int grey_percent_40 = 0x7f0602c2;
  
  public static final int grey_percent_45 = 0x7f0602c3;
  
  public static final int grey_percent_50 = 0x7f0602c4;
  
  public static final int grey_percent_55 = 0x7f0602c5;
  
  public static final int grey_percent_60 = 0x7f0602c6;
  
  public static final int grey_percent_65 = 0x7f0602c7;
  
  public static final int grey_percent_70 = 0x7f0602c8;
  
  public static final int grey_percent_75 = 0x7f0602c9;
  
  public static final int grey_percent_80 = 0x7f0602ca;
  
  public static final int grey_percent_85 = 0x7f0602cb;
  
  public static final int grey_percent_90 = 0x7f0602cc;
  
  /**
   * Last grey_percent_ field: 0x7f0602bb + (95 / 5 - 1) = 0x7f0602bb + 18 = 0x7f0602cd.
   */
  public static final int grey_percent_95 = 0x7f0602cd;
  
  public static final int header_separate_line = 0x7f0602ce;
  
  public static final int highlighted_text_material_dark = 0x7f0602cf;
  
  public static final int highlighted_text_material_light = 0x7f0602d0;
  
  public static final int iron = 0x7f0602d1;
  
  /**
   * The eight ksw_md_ names run from back_color to solid_shadow, taking 0x7f0602d2 to 0x7f0602d9.
   * solid_checked comes before solid_checked_disable because it is that name's prefix.
   */
  public static final int ksw_md_back_color = 0x7f0602d2;
  
  public static final int ksw_md_ripple_checked = 0x7f0602d3;
  
  public static final int ksw_md_ripple_normal = 0x7f0602d4;
  
  public static final int ksw_md_solid_checked = 0x7f0602d5;
  
  public static final int ksw_md_solid_checked_disable = 0x7f0602d6;
  
  public static final int ksw_md_solid_disable = 0x7f0602d7;
  
  public static final int ksw_md_solid_normal = 0x7f0602d8;
  
  public static final int ksw_md_solid_shadow = 0x7f0602d9;
  
  public static final int lime = 0x7f0602da;
  
  public static final int linkhome_blue = 0x7f0602db;
  
  public static final int maroon = 0x7f0602dc;
  
  /**
   * The numeric parts of the material_ names are compared as characters, not as numbers. So
   * material_blue_grey_800, 900 and 950 happen to sort numerically, but the material_grey_ names
   * below do not.
   */
  public static final int material_blue_grey_800 = 0x7f0602dd;
  
  public static final int material_blue_grey_900 = 0x7f0602de;
  
  public static final int material_blue_grey_950 = 0x7f0602df;
  
  public static final int material_cursor_color = 0x7f0602e0;
  
  public static final int material_deep_teal_200 = 0x7f0602e1;
  
  public static final int material_deep_teal_500 = 0x7f0602e2;
  
  public static final int material_grey_100 = 0x7f0602e3;
  
  public static final int material_grey_300 = 0x7f0602e4;
  
  /**
   * material_grey_50 comes after material_grey_300 and before material_grey_600 because the
   * comparison is character by character and '5' lies between '3' and '6'. Its value 0x7f0602e5
   * follows that name order, not the size of the number.
   */
  public static final int material_grey_50 = 0x7f0602e5;
  
  public static final int material_grey_600 = 0x7f0602e6;
  
  public static final int material_grey_800 = 0x7f0602e7;
  
  public static final int material_grey_850 = 0x7f0602e8;
  
  public static final int material_grey_900 = 0x7f0602e9;
  
  public static final int material_on_background_disabled = 0x7f0602ea;
  
  public static final int material_on_background_emphasis_high_type = 0x7f0602eb;
  
  public static final int material_on_background_emphasis_medium = 0x7f0602ec;
  
  public static final int material_on_primary_disabled = 0x7f0602ed;
  
  public static final int material_on_primary_emphasis_high_type = 0x7f0602ee;
  
  public static final int material_on_primary_emphasis_medium = 0x7f0602ef;
  
  public static final int material_on_surface_disabled = 0x7f0602f0;
  
  public static final int material_on_surface_emphasis_high_type = 0x7f0602f1;
  
  public static final int material_on_surface_emphasis_medium = 0x7f0602f2;
  
  public static final int material_on_surface_stroke = 0x7f0602f3;
  
  public static final int material_slider_active_tick_marks_color = 0x7f0602f4;
  
  public static final int material_slider_active_track_color = 0x7f0602f5;
  
  public static final int material_slider_halo_color = 0x7f0602f6;
  
  public static final int material_slider_inactive_tick_marks_color = 0x7f0602f7;
  
  public static final int material_slider_inactive_track_color = 0x7f0602f8;
  
  public static final int material_slider_thumb_color = 0x7f0602f9;
  
  public static final int material_timepicker_button_background = 0x7f0602fa;
  
  public static final int material_timepicker_button_stroke = 0x7f0602fb;
  
  public static final int material_timepicker_clock_text_color = 0x7f0602fc;
  
  public static final int material_timepicker_clockface = 0x7f0602fd;
  
  public static final int material_timepicker_modebutton_tint = 0x7f0602fe;
  
  public static final int medium_grey = 0x7f0602ff;
  
  /**
   * Opens the mtrl_ names, from 0x7f060300 to 0x7f060332. Within them, the btn_, calendar_,
   * card_view_, chip_ and later groups stay together because they share prefixes.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f060300;
  
  public static final int mtrl_btn_ripple_color = 0x7f060301;
  
  public static final int mtrl_btn_stroke_color_selector = 0x7f060302;
  
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060303;
  
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060304;
  
  public static final int mtrl_btn_text_color_disabled = 0x7f060305;
  
  public static final int mtrl_btn_text_color_selector = 0x7f060306;
  
  public static final int mtrl_btn_transparent_bg_color = 0x7f060307;
  
  public static final int mtrl_calendar_item_stroke_color = 0x7f060308;
  
  public static final int mtrl_calendar_selected_range = 0x7f060309;
  
  public static final int mtrl_card_view_foreground = 0x7f06030a;
  
  public static final int mtrl_card_view_ripple = 0x7f06030b;
  
  public static final int mtrl_chip_background_color = 0x7f06030c;
  
  public static final int mtrl_chip_close_icon_tint = 0x7f06030d;
  
  public static final int mtrl_chip_surface_color = 0x7f06030e;
  
  public static final int mtrl_chip_text_color = 0x7f06030f;
  
  public static final int mtrl_choice_chip_background_color = 0x7f060310;
  
  public static final int mtrl_choice_chip_ripple_color = 0x7f060311;
  
  public static final int mtrl_choice_chip_text_color = 0x7f060312;
  
  public static final int mtrl_error = 0x7f060313;
  
  public static final int mtrl_fab_bg_color_selector = 0x7f060314;
  
  public static final int mtrl_fab_icon_text_color_selector = 0x7f060315;
  
  public static final int mtrl_fab_ripple_color = 0x7f060316;
  
  public static final int mtrl_filled_background_color = 0x7f060317;
  
  public static final int mtrl_filled_icon_tint = 0x7f060318;
  
  public static final int mtrl_filled_stroke_color = 0x7f060319;
  
  public static final int mtrl_indicator_text_color = 0x7f06031a;
  
  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f06031b;
  
  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f06031c;
  
  /**
   * mtrl_navigation_bar_item_tint comes after the colored_ entries because 'c' sorts below 'i'.
   * The navigation_bar_ names in turn come before navigation_item_ because "bar" sorts below
   * "item".
   */
  public static final int mtrl_navigation_bar_item_tint = 0x7f06031d;
  
  public static final int mtrl_navigation_bar_ripple_color = 0x7f06031e;
  
  public static final int mtrl_navigation_item_background_color = 0x7f06031f;
  
  public static final int mtrl_navigation_item_icon_tint = 0x7f060320;
  
  public static final int mtrl_navigation_item_text_color = 0x7f060321;
  
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060322;
  
  public static final int mtrl_on_surface_ripple_color = 0x7f060323;
  
  public static final int mtrl_outlined_icon_tint = 0x7f060324;
  
  public static final int mtrl_outlined_stroke_color = 0x7f060325;
  
  public static final int mtrl_popupmenu_overlay_color = 0x7f060326;
  
  public static final int mtrl_scrim_color = 0x7f060327;
  
  public static final int mtrl_tabs_colored_ripple_color = 0x7f060328;
  
  public static final int mtrl_tabs_icon_color_selector = 0x7f060329;
  
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06032a;
  
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06032b;
  
  public static final int mtrl_tabs_ripple_color = 0x7f06032c;
  
  public static final int mtrl_text_btn_text_color_selector = 0x7f06032d;
  
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f06032e;
  
  public static final int mtrl_textinput_disabled_color = 0x7f06032f;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060330;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060331;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060332;
  
  public static final int navy = 0x7f060333;
  
  public static final int notification_action_color_filter = 0x7f060334;
  
  public static final int notification_icon_bg_color = 0x7f060335;
  
  public static final int notification_material_background_media_default_color = 0x7f060336;
  
  public static final int olive = 0x7f060337;
  
  /**
   * primary comes before primary_dark, which comes before primary_dark_material_dark and
   * primary_dark_material_light. primary_darker follows all of these because '_' (0x5F) sorts
   * below 'e' (0x65).
   */
  public static final int primary = 0x7f060338;
  
  public static final int primary_dark = 0x7f060339;
  
  public static final int primary_dark_material_dark = 0x7f06033a;
  
  public static final int primary_dark_material_light = 0x7f06033b;
  
  /**
   * primary_darker, at 0x7f06033c, sits after the two primary_dark_material_ fields for the '_'
   * versus 'e' reason above, and before primary_material_dark.
   */
  public static final int primary_darker = 0x7f06033c;
  
  public static final int primary_material_dark = 0x7f06033d;
  
  public static final int primary_material_light = 0x7f06033e;
  
  public static final int primary_text_default_material_dark = 0x7f06033f;
  
  public static final int primary_text_default_material_light = 0x7f060340;
  
  public static final int primary_text_disabled_material_dark = 0x7f060341;
  
  public static final int primary_text_disabled_material_light = 0x7f060342;
  
  public static final int progressbar = 0x7f060343;
  
  public static final int progressbar_bg = 0x7f060344;
  
  public static final int progressbar_text = 0x7f060345;
  
  public static final int purple = 0x7f060346;
  
  public static final int radiobutton_themeable_attribute_color = 0x7f060347;
  
  public static final int red = 0x7f060348;
  
  public static final int ripple_material_dark = 0x7f060349;
  
  public static final int ripple_material_light = 0x7f06034a;
  
  public static final int scrollbar_thumb = 0x7f06034b;
  
  public static final int scrollbar_track = 0x7f06034c;
  
  public static final int secondary_text_default_material_dark = 0x7f06034d;
  
  public static final int secondary_text_default_material_light = 0x7f06034e;
  
  public static final int secondary_text_disabled_material_dark = 0x7f06034f;
  
  public static final int secondary_text_disabled_material_light = 0x7f060350;
  
  public static final int seekbar_thumb = 0x7f060351;
  
  public static final int seekbar_track = 0x7f060352;
  
  /**
   * selector_btn_text comes before selector_btn_text_2 because it is that name's prefix, and
   * selector_buttons_text follows because '_' sorts below 'u'.
   */
  public static final int selector_btn_text = 0x7f060353;
  
  public static final int selector_btn_text_2 = 0x7f060354;
  
  public static final int selector_buttons_text = 0x7f060355;
  
  public static final int separate_line = 0x7f060356;
  
  public static final int silver = 0x7f060357;
  
  public static final int smart_living_purple = 0x7f060358;
  
  public static final int smart_living_purple_tint = 0x7f060359;
  
  public static final int swipe_edit = 0x7f06035a;
  
  public static final int swipe_remove = 0x7f06035b;
  
  public static final int switch_bg = 0x7f06035c;
  
  public static final int switch_thumb_disabled_material_dark = 0x7f06035d;
  
  public static final int switch_thumb_disabled_material_light = 0x7f06035e;
  
  public static final int switch_thumb_material_dark = 0x7f06035f;
  
  public static final int switch_thumb_material_light = 0x7f060360;
  
  public static final int switch_thumb_normal_material_dark = 0x7f060361;
  
  public static final int switch_thumb_normal_material_light = 0x7f060362;
  
  /**
   * tab_background_selected comes before tab_background_unselected ('s' below 'u'), and both come
   * before tab_bg and tab_bg_2 because "ba" sorts below "bg".
   */
  public static final int tab_background_selected = 0x7f060363;
  
  public static final int tab_background_unselected = 0x7f060364;
  
  public static final int tab_bg = 0x7f060365;
  
  public static final int tab_bg_2 = 0x7f060366;
  
  public static final int tab_divider_line = 0x7f060367;
  
  public static final int tab_selected_indicator = 0x7f060368;
  
  public static final int tab_unselected_indicator = 0x7f060369;
  
  public static final int table_border = 0x7f06036a;
  
  public static final int table_cell = 0x7f06036b;
  
  public static final int table_header = 0x7f06036c;
  
  public static final int teal = 0x7f06036d;
  
  public static final int test_mtrl_calendar_day = 0x7f06036e;
  
  public static final int test_mtrl_calendar_day_selected = 0x7f06036f;
  
  public static final int text_button = 0x7f060370;
  
  public static final int text_connected_device_cnt = 0x7f060371;
  
  public static final int text_disconnect_device_cnt = 0x7f060372;
  
  public static final int text_error = 0x7f060373;
  
  /**
   * text_primary comes directly before text_primary_Opacity70 because it is that name's prefix.
   * The uppercase 'O' inside the suffix has no effect on ordering against any other field here.
   */
  public static final int text_primary = 0x7f060374;
  
  public static final int text_primary_Opacity70 = 0x7f060375;
  
  public static final int text_tips = 0x7f060376;
  
  public static final int text_value = 0x7f060377;
  
  public static final int tooltip_background_dark = 0x7f060378;
  
  public static final int tooltip_background_light = 0x7f060379;
  
  public static final int transparent = 0x7f06037a;
  
  /**
   * Opens 14 transparent_black_hex_ fields whose suffix steps by 0x11 while the value steps by 1,
   * so the value is 0x7f06037b + (suffix / 0x11 - 1). For suffix 88 that gives 0x7f06037b + 7 =
   * 0x7f060382.
   */
  public static final int transparent_black_hex_11 = 0x7f06037b;
  
  public static final int transparent_black_hex_22 = 0x7f06037c;
  
  public static final int transparent_black_hex_33 = 0x7f06037d;
  
  public static final int transparent_black_hex_44 = 0x7f06037e;
  
  public static final int transparent_black_hex_55 = 0x7f06037f;
  
  public static final int transparent_black_hex_66 = 0x7f060380;
  
  public static final int transparent_black_hex_77 = 0x7f060381;
  
  public static final int transparent_black_hex_88 = 0x7f060382;
  
  public static final int transparent_black_hex_99 = 0x7f060383;
  
  public static final int transparent_black_hex_aa = 0x7f060384;
  
  public static final int transparent_black_hex_bb = 0x7f060385;
  
  public static final int transparent_black_hex_cc = 0x7f060386;
  
  public static final int transparent_black_hex_dd = 0x7f060387;
  
  /**
   * Last transparent_black_hex_ field: 0x7f06037b + (0xee / 0x11 - 1) = 0x7f06037b + 13 =
   * 0x7f060388.
   */
  public static final int transparent_black_hex_ee = 0x7f060388;
  
  /**
   * Opens 19 transparent_black_percent_ fields, following the same scheme as grey_percent_ but
   * starting from 0x7f060389. For percent 50: 0x7f060389 + (50 / 5 - 1) = 0x7f060392.
   */
  public static final int transparent_black_percent_05 = 0x7f060389;
  
  public static final int transparent_black_percent_10 = 0x7f06038a;
  
  public static final int transparent_black_percent_15 = 0x7f06038b;
  
  public static final int transparent_black_percent_20 = 0x7f06038c;
  
  public static final int transparent_black_percent_25 = 0x7f06038d;
  
  public static final int transparent_black_percent_30 = 0x7f06038e;
  
  public static final int transparent_black_percent_35 = 0x7f06038f;
  
  public static final int transparent_black_percent_40 = 0x7f060390;
  
  public static final int transparent_black_percent_45 = 0x7f060391;
  
  public static final int transparent_black_percent_50 = 0x7f060392;
  
  public static final int transparent_black_percent_55 = 0x7f060393;
  
  public static final int transparent_black_percent_60 = 0x7f060394;
  
  public static final int transparent_black_percent_65 = 0x7f060395;
  
  public static final int transparent_black_percent_70 = 0x7f060396;
  
  public static final int transparent_black_percent_75 = 0x7f060397;
  
  public static final int transparent_black_percent_80 = 0x7f060398;
  
  public static final int transparent_black_percent_85 = 0x7f060399;
  
  public static final int transparent_black_percent_90 = 0x7f06039a;
  
  public static final int transparent_black_percent_95 = 0x7f06039b;
  
  /**
   * Opens 14 transparent_white_hex_ fields starting from 0x7f06039c, following the same scheme as
   * the black ones. For suffix 88: 0x7f06039c + 7 = 0x7f0603a3.
   */
  public static final int transparent_white_hex_11 = 0x7f06039c;
  
  public static final int transparent_white_hex_22 = 0x7f06039d;
  
  public static final int transparent_white_hex_33 = 0x7f06039e;
  
  public static final int transparent_white_hex_44 = 0x7f06039f;
  
  public static final int transparent_white_hex_55 = 0x7f0603a0;
  
  public static final int transparent_white_hex_66 = 0x7f0603a1;
  
  public static final int transparent_white_hex_77 = 0x7f0603a2;
  
  public static final int transparent_white_hex_88 = 0x7f0603a3;
  
  public static final int transparent_white_hex_99 = 0x7f0603a4;
  
  public static final int transparent_white_hex_aa = 0x7f0603a5;
  
  public static final int transparent_white_hex_bb = 0x7f0603a6;
  
  public static final int transparent_white_hex_cc = 0x7f0603a7;
  
  public static final int transparent_white_hex_dd = 0x7f0603a8;
  
  public static final int transparent_white_hex_ee = 0x7f0603a9;
  
  /**
   * Opens 19 transparent_white_percent_ fields starting from 0x7f0603aa. For percent 50:
   * 0x7f0603aa + 9 = 0x7f0603b3, and for percent 95: 0x7f0603aa + 18 = 0x7f0603bc.
   */
  public static final int transparent_white_percent_05 = 0x7f0603aa;
  
  public static final int transparent_white_percent_10 = 0x7f0603ab;
  
  public static final int transparent_white_percent_15 = 0x7f0603ac;
  
  public static final int transparent_white_percent_20 = 0x7f0603ad;
  
  public static final int transparent_white_percent_25 = 0x7f0603ae;
  
  public static final int transparent_white_percent_30 = 0x7f0603af;
  
  public static final int transparent_white_percent_35 = 0x7f0603b0;
  
  public static final int transparent_white_percent_40 = 0x7f0603b1;
  
  public static final int transparent_white_percent_45 = 0x7f0603b2;
  
  public static final int transparent_white_percent_50 = 0x7f0603b3;
  
  public static final int transparent_white_percent_55 = 0x7f0603b4;
  
  public static final int transparent_white_percent_60 = 0x7f0603b5;
  
  public static final int transparent_white_percent_65 = 0x7f0603b6;
  
  public static final int transparent_white_percent_70 = 0x7f0603b7;
  
  public static final int transparent_white_percent_75 = 0x7f0603b8;
  
  public static final int transparent_white_percent_80 = 0x7f0603b9;
  
  public static final int transparent_white_percent_85 = 0x7f0603ba;
  
  public static final int transparent_white_percent_90 = 0x7f0603bb;
  
  public static final int transparent_white_percent_95 = 0x7f0603bc;
  
  public static final int upload = 0x7f0603bd;
  
  public static final int ver_code_bottom_line = 0x7f0603be;
  
  /**
   * white is a separate field from White (0x7f060120) and Color_White (0x7f06009c). Each of the
   * three names has its own value.
   */
  public static final int white = 0x7f0603bf;
  
  public static final int yellow = 0x7f0603c0;
  
  /**
   * Last and highest value, 0x7f0603c1. That is 0x7f060000 + 961, so the table holds 962 fields.
   * yellow1 sorts after yellow because yellow is its prefix.
   */
  public static final int yellow1 = 0x7f0603c1;
  
  /**
   * Private and empty, so no R$color object can be created from outside this class. The constants
   * above are reached only through the class name.
   */
  private R$color() {}
}
