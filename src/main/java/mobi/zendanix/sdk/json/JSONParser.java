/*
 * Turns JSON into objects of a requested class. Each overload reduces its input to a string and
 * hands it to the mapper that JSONMapperFactory returns for that class. The asset overload opens
 * the asset as a stream, and the stream overload reads it into a string.
 */
package mobi.zendanix.sdk.json;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * JSON解析器。
 */
public class JSONParser {
	/**
	 * Empty or null JSON returns null without looking up a mapper.
	 */
	public static <E> E parse(Class<E> resultClass, String json) {
		JSONMapperFactory factory = JSONMapperFactory.getInstance();

		if (!StringUtil.isEmpty(json)) {
			JSONMapper<E> mapper = factory.getMapper(resultClass);
			return mapper.getObject(json);
		} else {
			return null;
		}
	}

	/**
	 * Lines are joined without line breaks, so the JSON is parsed as one string. An IOException
	 * gives null. The stream is closed either way.
	 */
	public static <E> E parse(Class<E> resultClass, InputStream is) {
		try {
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			String line = reader.readLine();
			while (line != null) {
				builder.append(line);
				line = reader.readLine();
			}

			return parse(resultClass, builder.toString());
		} catch (IOException ex) {
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException ex) {
			}
		}
	}

	public static <E> E parse(Class<E> resultClass, Context context,
			String assetName) {
		try {
			// If the asset cannot be opened, null is returned. Once it is open, the stream
			// overload closes it.
			InputStream is = context.getAssets().open(assetName);
			return parse(resultClass, is);
		} catch (IOException ex) {
			return null;
		}
	}
}
