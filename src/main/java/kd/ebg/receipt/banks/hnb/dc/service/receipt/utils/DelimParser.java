/*
 * Turns a pipe-delimited string, whose first fields are column names, into a list of row maps that
 * pair those names with the following values in order.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.utils;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DelimParser {

    /**
     * 解析生成一个map
     */
    public static List<Map<String, String>> parseDelim(String delim, String fieldNum){
        // A limit of -1 keeps trailing empty fields, so text ending in | still yields an empty
        // last value.
        String[] srcList = delim.split("\\|",-1);
        // fieldNum must be a decimal integer from 0 up to the token count; parseInt throws on
        // anything else. Example: "A|B|1|2|3|4" with "2" gives names A, B and values 1, 2, 3, 4.
        int number = Integer.parseInt(fieldNum);
        if (number < 0 || number > srcList.length) {
            throw new IllegalArgumentException("field_num out of range: " + number);
        }
        int subLength = srcList.length-number;
        String[] datalist = new String [subLength];
        String[] templateList = new String [number];
        System.arraycopy(srcList,0,templateList,0,templateList.length);
        System.arraycopy(srcList,number,datalist,0,datalist.length);
        return  parseDelimByTemp(templateList,datalist);
    }

    /**
     * 解析生成一个map
     */
    public static List<Map<String, String>> parseDelimByTemp(String[] templateList,String[] delimList){

        List<Map<String, String>> result = new ArrayList<>();
        int templateLen = templateList.length;
        if (templateLen == 0) {
            return result;
        }
        int offset = 0;

        Map<String, String> map = Maps.newHashMapWithExpectedSize(1);
        // Values are assigned to names in turn, and a copy of the row is emitted each time the
        // last name is filled, so the example yields {A=1,B=2} and {A=3,B=4}. A trailing
        // incomplete row is dropped.
        for (int i = 0; i <delimList.length;) {
            if(offset<templateLen){
                map.put(templateList[offset], delimList[i]);
                if (offset == templateLen-1) {
                    offset=0;
                    //拷贝一份新的放入结果
                    Map<String, String> cloneMap = Maps.newHashMapWithExpectedSize(1);
                    cloneMap.putAll(map);
                    result.add(cloneMap);
                    map.clear();
                }else{
                    offset++;
                }
                i++;
            }

        }
        return  result;

    }

}
