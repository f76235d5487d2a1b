/*
 * Converts between JSON text and Java objects through one CustomMapper, which is built and
 * configured once in the static block and shared by all three methods. Each method logs any
 * exception and returns null, so callers see a failure only as a null result.
 */
package com.talletia.utils.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {

	private static Logger logger = LoggerFactory.getLogger(JsonUtil.class);
	
	private static final CustomMapper mapper;

	static {
		mapper = new CustomMapper();
		//Map中值为null的项，在json字符串中依然输出
		mapper.enable(SerializationFeature.WRITE_NULL_MAP_VALUES);
		//空白字符串自动置null
		mapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
		mapper.enable(MapperFeature.USE_ANNOTATIONS);//释放jackson注解权限
		//没有字段时不抛出异常
		mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
	}

	/**
	 * json字符串转JavaBean，失败时返回null
	 */
	public static Object Json2Obj(String jsonStr, Class clazz) {
		Object bean = null;
		try {
			bean = (Object) mapper.readValue(jsonStr, clazz);
		} catch (Exception e) {
			logger.error("", e);
		}
		return bean;
	}

	public static Object inputStream2Obj(InputStream in, Class clazz) {
		Object bean = null;
		try {
			bean = (Object) mapper.readValue(in, clazz);
		} catch (Exception e) {
			logger.error("", e);
		}
		return bean;
	}


	public static String obj2Json(Object obj) {
		String str = null;
		try {
			// Null fields come out as "", so a bean with a null name gives {"name":""}.
			str = mapper.writeValueAsString(obj);
		} catch (Exception e) {
			logger.error("", e);
		}
		return str;
	}

}
