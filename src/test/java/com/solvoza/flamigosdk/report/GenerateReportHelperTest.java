/*
 * Checks that obainPKG and obainPROP each give one line: their head word, then their three
 * arguments, joined by tabs and ending in a newline.
 */
package com.solvoza.flamigosdk.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GenerateReportHelperTest {
    @Test
    public void linesAreTabSeparatedUnderTheirHead() {
        assertEquals("PKG\tcom.example.chess\t1.2\t12\n", GenerateReportHelper.obainPKG("com.example.chess", "1.2", "12"));
        assertEquals("PROP\tarm64\twifi\tCarrier\n", GenerateReportHelper.obainPROP("arm64", "wifi", "Carrier"));
    }
}
