<?xml version="1.0" encoding="UTF-8"?>
<Plate ID="1" CTM="1.0 0.0 0.0 1.0 0.0 0.0" ClipBox="0.0 0.0 0.0 0.0" Size="2920.0 2268.0" Bleed="0.0 0.0 0.0 0.0" BasePt="0.0 0.0" BasePtType="7" ParentBasePtType="2" Offset="0.0 0.0" Unit="0" IsConnect="true" Movable="false" Area="0.0 0.0 0.0 0.0" CenterOffset="0.0 0.0" Origin="0.0 0.0" GripperWidth="0.0" GripperType="1" PlateOrigin="7">
<ObjectList ListType="1">
</ObjectList>
</Plate>
