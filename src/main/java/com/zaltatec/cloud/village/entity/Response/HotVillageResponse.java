/*
 * Wraps a reply whose payload is a public list of DataModel entries named village. It extends
 * BaseResponse typed with itself and has no accessors, so code reads and writes the field
 * directly.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.DataModel;

import java.util.List;

/**
 * In the sample each entry pairs a String id with a val wrapped in hyphens. The ids are not sorted
 * and some numbers are skipped: "10" comes before "9", and there is no "14". Look entries up by
 * id, not by list position.
 */
public class HotVillageResponse extends BaseResponse<HotVillageResponse> {

    /**
     * village : [{"id":"1","val":"-线西-"},{"id":"2","val":"-后塘-"},{"id":"3","val":"-茭芜-"},
     * {"id":"4","val":"-朱砂-"},{"id":"5","val":"-滨江-"},{"id":"6","val":"-中沙-"},{"id":"7",
     * "val":"-天洲-"},{"id":"8","val":"-石辉-"},{"id":"10","val":"-深桥-"},{"id":"9","val":"-海幢-"},
     * {"id":"11","val":"-新基-"},{"id":"12","val":"-螺洲-"},{"id":"13","val":"-天山-"},{"id":"15",
     * "val":"-村尾-"},{"id":"16","val":"-石龟港-"},{"id":"17","val":"-定海-"},{"id":"19","val":"-大塘-"},
     * {"id":"18","val":"-东联-"},{"id":"22","val":"-南昌-"},{"id":"23","val":"-马鞍-"},{"id":"24",
     * "val":"-金竹-"},{"id":"25","val":"-深田-"},{"id":"27","val":"-太石-"},{"id":"28","val":"-花园-"},
     * {"id":"29","val":"-华南-"},{"id":"30","val":"-桥北-"},{"id":"31","val":"-沙榄-"},{"id":"32",
     * "val":"-渔澳-"},{"id":"33","val":"-大岗-"},{"id":"43","val":"-猎德-"},{"id":"34","val":"-征滘-"},
     * {"id":"42","val":"-龙溪-"},{"id":"44","val":"-三沙-"},{"id":"45","val":"-黄埔-"},{"id":"47",
     * "val":"-杨桥-"},{"id":"48","val":"-石井-"},{"id":"49","val":"-大步-"},{"id":"50","val":"-涌口-"},
     * {"id":"51","val":"-官湖-"},{"id":"52","val":"-东沙-"},{"id":"53","val":"-谢石-"},{"id":"54",
     * "val":"-棠北-"},{"id":"55","val":"-联和-"},{"id":"56","val":"-长湴-"},{"id":"57","val":"-同沙-"},
     * {"id":"58","val":"-杨箕-"},{"id":"59","val":"-塘头-"},{"id":"60","val":"-水涌-"},{"id":"61",
     * "val":"-沙头-"},{"id":"63","val":"-沙河街-"},{"id":"66","val":"-大塘头-"},{"id":"64","val":"-禾步-"},
     * {"id":"67","val":"-高埗-"},{"id":"68","val":"-望江-"},{"id":"69","val":"-东圃-"},{"id":"70",
     * "val":"-潭村-"},{"id":"71","val":"-南浦-"}]
     */

    public List<DataModel> village;
}
