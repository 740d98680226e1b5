/*
 * Turns the value list into its JSON array text with fastjson; the strings keep their list order.
 */
package request;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Builds the text body of a request from its values: a JSON array of the chosen labels.
 */
public class RequestBodyBuilder {

    public String buildBody(List<String> values) {
        return JSON.toJSONString(values);
    }
}
