/*
 * Checks the utility classes one job per test, each against fixed inputs and known answers: Excel
 * import in both workbook formats, upload, fetch and delete through a local FileServer, JSON both
 * ways, classpath properties, time and decimal arithmetic, encryption round trips, and card and
 * phone number checks. The tests share no state; each builds its own files, server or strings.
 */
package com.talletia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talletia.utils.algorithm.Encryptions;
import com.talletia.utils.digit.MathExtendUtil;
import com.talletia.utils.file.ExcelImporter;
import com.talletia.utils.file.FileDeleteClient;
import com.talletia.utils.file.FileDownloadClient;
import com.talletia.utils.file.FileUploadClient;
import com.talletia.utils.json.JsonUtil;
import com.talletia.utils.properties.PropertiesUtil;
import com.talletia.utils.str.CheckBankCardUtil;
import com.talletia.utils.str.StringUtils;
import com.talletia.utils.time.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import walletserver.FileServer;

/** The utilities of com.talletia.utils, one job each. */
public class UtilsTest {

    @Test
    public void excelSheetsOfBothFormatsAreReadIntoRows() throws Exception {
        // The same one-row sheet goes through both formats, so the importer is checked on .xls and
        // .xlsx alike.
        for (Workbook book : new Workbook[] { new HSSFWorkbook(), new XSSFWorkbook() }) {
            Row row = book.createSheet().createRow(0);
            row.createCell(0).setCellValue("Li Lei");
            row.createCell(1).setCellValue(12.9);
            row.createCell(2).setCellValue(true);
            // The temp file's suffix follows the workbook's format.
            File file = File.createTempFile("sheet", book instanceof HSSFWorkbook ? ".xls" : ".xlsx");
            try (FileOutputStream out = new FileOutputStream(file)) {
                book.write(out);
            }
            ExcelImporter importer = new ExcelImporter();
            importer.parseFile(file.getPath());
            assertEquals(1, importer.getRowCount());
            // The numeric cell 12.9 comes back as "12": the fraction is dropped, not rounded up to
            // 13.
            assertArrayEquals(new String[] { "Li Lei", "12", "true" }, importer.getRow(0));
            // A column past the row's last cell reads as an empty string.
            assertEquals("", importer.getCell(5, 0));
        }
    }

    @Test
    public void filesGoToTheFileServerAndAreFetchedAndDeleted() throws Exception {
        FileServer server = new FileServer();
        // Port 0 lets the server take any free port, read back through getPort for the URL.
        server.start(0);
        String url = "http://127.0.0.1:" + server.getPort() + "/fileServer/";
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), new byte[] { 1, 2, 3 });
        try {
            // Folder "img/" and name "a.png" make the path "img/a.png" used by the fetch and
            // delete calls.
            assertTrue(FileUploadClient.fileUpload(url + "fileUpload.action", "img/", "a.png", file));
            assertArrayEquals(new byte[] { 1, 2, 3 }, FileDownloadClient.fileDownload(url + "fileDownload.action", "img/a.png"));
            assertTrue(FileDeleteClient.fileDelete(url + "fileDelete.action", "img/a.png"));
            // Once deleted, a fetch gives null and a second delete reports false.
            assertNull(FileDownloadClient.fileDownload(url + "fileDownload.action", "img/a.png"));
            assertFalse(FileDeleteClient.fileDelete(url + "fileDelete.action", "img/a.png"));
        } finally {
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void jsonMapsBothWays() {
        String json = JsonUtil.obj2Json(Map.of("amount", "12.50"));
        assertEquals("{\"amount\":\"12.50\"}", json);
        assertEquals("12.50", ((Map<String, Object>) JsonUtil.Json2Obj(json, Map.class)).get("amount"));
        // Malformed JSON yields null rather than an exception.
        assertNull(JsonUtil.Json2Obj("{broken", Map.class));
    }

    @Test
    public void propertiesAreReadFromTheClassPath() {
        // The location must be set before any property is read.
        PropertiesUtil.setPropertiesFileLocation("classpath:robolectric.properties");
        assertEquals("35", PropertiesUtil.getPropertie("sdk"));
        assertEquals("none", PropertiesUtil.getPropertie("missing", "none"));
    }

    @Test
    public void timesAndAmountsAreComputed() throws Exception {
        // 11:02:05 less 10:00:00 is 3600 + 120 + 5 = 3725 seconds.
        assertEquals(3725, TimeUtil.computeTime("2026-01-01 10:00:00", "2026-01-01 11:02:05", "yyyy-MM-dd HH:mm:ss"));
        // Decimal strings give exactly "0.3", where doubles would give 0.30000000000000004.
        assertEquals("0.3", MathExtendUtil.add("0.1", "0.2"));
        // 1 / 3 kept to 2 places is "0.33".
        assertEquals("0.33", MathExtendUtil.divide("1", "3", 2));
    }

    @Test
    public void textIsEncryptedAndDecrypted() {
        String secret = Encryptions.encrypt2DES("key123", "6222020000001234");
        // The ciphertext must not carry the card number's leading digits.
        assertFalse(secret.contains("6222"));
        assertEquals("6222020000001234", Encryptions.decrypt2DES("key123", secret));
        assertEquals("hello", Encryptions.base64Decode(Encryptions.base64("hello")));
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", Encryptions.sha1Base64("abc"));
    }

    @Test
    public void cardNumbersAndPhoneNumbersAreChecked() {
        // The two numbers differ only in the last digit; by the Luhn rule the first sums to 20, a
        // multiple of ten, and the second to 21.
        assertTrue(CheckBankCardUtil.isBankCard("6222020000000007"));
        assertFalse(CheckBankCardUtil.isBankCard("6222020000000008"));
        assertTrue(StringUtils.isMobileNO("13800000001"));
        // Ten digits fail where the eleven-digit number passes.
        assertFalse(StringUtils.isMobileNO("1380000000"));
    }
}
