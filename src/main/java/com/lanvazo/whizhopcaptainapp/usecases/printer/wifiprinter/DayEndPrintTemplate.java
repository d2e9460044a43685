/*
 * Supplies fixed day-end report sections as strings: item-wise sales and stock wastage, each in a
 * Wi-Fi 3-inch, a network 3-inch and a two-inch variant, plus a signatory line. The class keeps no
 * state, and each method returns a string built from literals. Every line starts with
 * {{none:small}} and ends with <BR> and a newline. The last line of each section names a list
 * under DeviceCloseSalesDTO, then fields of that list's elements, each wrapped in $# and #$ with
 * an <RP:n> or <LP:n> suffix.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter;

public class DayEndPrintTemplate {

    /**
     * Item rows here carry only name, quantity and emptySpace, with no unit column; the name takes
     * <RP:23> and the quantity <LP:8>.
     */
    public String ItemWisePrintForWiFi3Inch(){
        return "{{none:small}}================================================<BR>\n" +
                "{{none:small}}Item Wise Sale Details <BR>\n" +
                "{{none:small}}------------------------<BR>\n" +
                "{{none:small}}#  Product                  Qty      <BR>\n" +
                "{{none:small}}$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:23>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:8>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$<BR>\n";
    }

    /**
     * Unlike the Wi-Fi item-wise section, these rows add a UomName column at <RP:10>. The field
     * names wastageProductName, wastageQty and UomName differ from the item-wise ones and must
     * match the data paths exactly as written.
     */
    public String stockWastage3InchWifi(){

        return "{{none:small}}================================================<BR>\n" +
                "{{none:small}}Wastage Details <BR>\n" +
                "{{none:small}}------------------------<BR>\n" +
                "{{none:small}}#  Product                  Qty    Uom<BR>\n" +
                "{{none:small}}$#DeviceCloseSalesDTO.stockWastageList#$ $#DeviceCloseSalesDTO.stockWastageList.wastageProductName<RP:23>#$$#DeviceCloseSalesDTO.stockWastageList.wastageQty<LP:8>#$$#DeviceCloseSalesDTO.stockWastageList.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.stockWastageList.UomName<RP:10>#$<BR>\n";

    }
    /**
     * The two-inch variants use a shorter = rule than the 3-inch ones and narrower widths, 14 for
     * the name and 7 for the quantity. This item-wise row reads a lowercase uom field, not
     * UomName.
     */
    public String ItemWisePrintForRouge2Inch(){
        return "{{none:small}}================================<BR>\n" +
                "{{none:small}}Item Wise Sale Details <BR>\n" +
                "{{none:small}}------------------------<BR>\n" +
                "{{none:small}}#  Product        Qty     Uom<BR>\n" +
                "{{none:small}}$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:14>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:7>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.itemWiseCount.uom<RP:9>#$<BR>\n" ;
    }
    public String stockWastageRouge2Inch() {
        return "{{none:small}}================================<BR>\n" +
                "{{none:small}}Wastage Details <BR>\n" +
                "{{none:small}}------------------------<BR>\n" +
                "{{none:small}}#  Product        Qty     Uom<BR>\n" +
                "{{none:small}}$#DeviceCloseSalesDTO.stockWastageList#$ $#DeviceCloseSalesDTO.stockWastageList.wastageProductName<RP:14>#$$#DeviceCloseSalesDTO.stockWastageList.wastageQty<LP:7>#$$#DeviceCloseSalesDTO.stockWastageList.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.stockWastageList.UomName<RP:9>#$<BR>\n";
    }

    /**
     * Same layout as the Wi-Fi item-wise section, but with name width 25 and quantity width 7.
     */
    public String ItemWisePrintForNetwork3Inch(){
        return "{{none:small}}================================================<BR>\n" +
                "{{none:small}}Item Wise Sale Details <BR>\n" +
                "{{none:small}}------------------------<BR>\n" +
                "{{none:small}}#  Product                  Qty   <BR>\n" +
                "{{none:small}}$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:25>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:7>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$<BR>\n";

    }

    /**
     * The quantity width here is 5, not 7 as in the network item-wise row, and the header has
     * extra spaces before Qty.
     */
    public String stockWastageNetwork3Inch() {
        return "{{none:small}}================================================<BR>\n" +
                "{{none:small}}Wastage Details <BR>\n" +
                "{{none:small}}------------------------<BR>\n" +
                "{{none:small}}#  Product                    Qty    Uom<BR>\n" +
                "{{none:small}}$#DeviceCloseSalesDTO.stockWastageList#$ $#DeviceCloseSalesDTO.stockWastageList.wastageProductName<RP:25>#$$#DeviceCloseSalesDTO.stockWastageList.wastageQty<LP:5>#$$#DeviceCloseSalesDTO.stockWastageList.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.stockWastageList.UomName<RP:10>#$<BR>\n";
    }

    /**
     * Contains no placeholders, so it prints the same text every time.
     */
    public String authorisedTemplate(){
        return "{{none:small}}Authorized Signatory<BR>\n";
    }

}
