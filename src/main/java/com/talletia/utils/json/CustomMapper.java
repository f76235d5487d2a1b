/*
 * Jackson ObjectMapper that writes null values as empty strings: its constructor installs a
 * null-value serializer on the mapper's serializer provider, so a null field is written as ""
 * instead of null. JsonUtil builds its shared mapper from this class.
 */
package com.talletia.utils.json;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;

class CustomMapper extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	public CustomMapper() {
		super();
		SerializerProvider serializerProvider = getSerializerProvider();
		// null值输出为空字符串
		serializerProvider.setNullValueSerializer(new JsonSerializer<Object>() {
			public void serialize(Object value, JsonGenerator jsonGenerator,
					SerializerProvider provider) throws IOException {
				jsonGenerator.writeString("");
			}
		});
	}
}
