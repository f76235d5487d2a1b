/*
 * Loads the first sheet of an .xls or .xlsx workbook and reads its cells back as strings.
 * parseFile must run first, because it sets wb and sheet and every reader dereferences sheet.
 * getRow takes its width from getColNumber, so row 0 sets the width of every row read. Each value
 * in that row goes through getCell's type conversion.
 */
package com.talletia.utils.file;

import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 快速导入Excel文件. 支持.xls及.xlsx格式
 **/
public class ExcelImporter {
	
	public ExcelImporter() {
		super();
	}

	private Workbook wb;
	private Sheet sheet;
	
	/**
	 * 
	 *描述： 获取文件的扩展名.
	 *@param fileName
	 *@return 
	 */
	private String getExtName(String fileName) {
		return fileName.substring(fileName.lastIndexOf('.'));
	}
	
	/**
	 * 
	 *描述： 获取指定单元格的值。
	 *@param row 行 从 0 开始
	 *@param col 列 从 0 开始
	 *@return 
	 */
	public String getCell(int row, int col) {
		String value;
		Row r = sheet.getRow(row);
		if (r == null) {
			return "";
		}
		Cell cell = r.getCell((short) col); // 获取指定列的单元格
		if (cell == null) {
			return "";
		}
		switch (cell.getCellType()) { // 判断cell类型
		case Cell.CELL_TYPE_NUMERIC: { // 如果为数字
			// The cast truncates the fraction, so 3.7 reads as "3" and -2.9 as "-2".
			value = String.valueOf((long) cell.getNumericCellValue());
			break;
		}
		case Cell.CELL_TYPE_STRING: { // 如果为文本
			value = cell.getStringCellValue();
			break;
		}
		case Cell.CELL_TYPE_BOOLEAN: { // 如果为Boolean
			value = String.valueOf(cell.getBooleanCellValue());
			break;
		}
		// Formula, blank and error cells fall here and read as empty.
		default: { // 其余按空串处理
			value = "";
			break;
		}
		}
		return value;
	}
	
	/**
	 * 
	 *描述： 获取有数据列的总数。
	 *@return 
	 */
	public int getColNumber() {
		int n = 0;
		Row row = sheet.getRow(0);
		if (row != null) {
			// getLastCellNum is one past the last cell index, so cells A to C give 3.
			n = row.getLastCellNum();
		}
		return n;
	}

	/**
	 * 
	 *描述： 获取指定行中的所有数据。
	 *@param row
	 *@return 
	 */
	public String[] getRow(int row) {
		int ret = 0;
		ret = getColNumber();
		String[] v = new String[ret];
		// If the row is absent, the array keeps its width but every entry stays null rather than
		// empty.
		if (sheet.getRow(row) != null) {
			for (int i = 0; i < ret; i++) {
				v[i] = getCell(row, i);
			}
		}
		return v;
	}
	
	/**
	 * 
	 *描述： 获取有数据的行数。
	 *@return 
	 */
	public int getRowCount() {
		int n = 0;
		Row row = sheet.getRow(0);
		if (row != null) {
			// The count is the last row index plus one, and it is returned only when row 0 exists.
			n = sheet.getLastRowNum() + 1;
		}
		return n;
	}

	/**
	 * 
	 *描述： 解析导入的文件。
	 *@param fileName
	 */
	public void parseFile(String fileName) {
		FileInputStream inp;
		try {
			inp = new FileInputStream(fileName);
			try {
				String ext=getExtName(fileName);
				if(".xls".equalsIgnoreCase(ext)){
					wb = new HSSFWorkbook(inp);
				}else if(".xlsx".equalsIgnoreCase(ext)){
					wb = new XSSFWorkbook(inp);
				}
			    // Only the first sheet is ever read.
			    sheet = wb.getSheetAt(0);
			} catch (Exception ex) {
				// Any parse failure surfaces as this generic message. The outer catch rethrows it
				// unchecked through sneakyThrow, and does the same with a missing file.
				throw new Exception("file format error!");
			} finally {
				inp.close();
			}
		} catch (Throwable e) {
			lombok.Lombok.sneakyThrow(e);
		}
	}

}
